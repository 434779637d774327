/*
 * Holds a picture's name and link as two public strings.
 */
package com.mobile.mbank.launcher.rpc.model;

public class LifeDataBean {
    public String picName;
    public String picLink;
}
