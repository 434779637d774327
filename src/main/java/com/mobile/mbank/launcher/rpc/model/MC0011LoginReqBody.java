/*
 * Login request body with empty-string fields and both versions preset to "2".
 */
package com.mobile.mbank.launcher.rpc.model;

public class MC0011LoginReqBody {
    public String mobileNum = "";
    public String password = "";
    public String interVersion = "2";
    public String appVersion = "2";
}
