/*
 * Holds picture strings, including width and height as text, plus an isH5 flag.
 */
package com.mobile.mbank.launcher.rpc.launchermodel;

public class SecFloorBean {
    public String picUrl;
    public String picLink;
    public String picWidth;
    public String picHeight;
    public boolean isH5;
}
