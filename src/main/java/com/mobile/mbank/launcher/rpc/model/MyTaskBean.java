/*
 * Holds one is_read value, kept as a string rather than a boolean.
 */
package com.mobile.mbank.launcher.rpc.model;

public class MyTaskBean {
    public String is_read;
}
