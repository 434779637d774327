/*
 * Request body carrying one public string field, the app version.
 */
package com.mobile.mbank.launcher.rpc.model;

public class MC0001ReqBody {
    public String appVersion;
}
