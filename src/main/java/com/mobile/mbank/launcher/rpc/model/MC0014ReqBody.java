/*
 * Two string fields that both start as empty strings.
 */
package com.mobile.mbank.launcher.rpc.model;

public class MC0014ReqBody {
    public String appVersion = "";
    public String location = "";
}
