/*
 * Request body with three strings and picture height and width as ints.
 */
package com.mobile.mbank.launcher.rpc.model;

public class MC0006ReqBody {
    public String deviceId;
    public String pageKey;
    public int picHeight;
    public int picWidth;
    public String platform;
}
