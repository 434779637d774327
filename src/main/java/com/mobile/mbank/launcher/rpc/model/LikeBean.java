/*
 * Holds one name string for a like entry, used in thread like lists.
 */
package com.mobile.mbank.launcher.rpc.model;

public class LikeBean {
    public String name;
}
