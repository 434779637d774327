/*
 * Three string fields that start as empty strings, not null.
 */
package com.mobile.mbank.launcher.rpc.model;

public class MC0005ReqBody {
    public String treeId = "";
    public String customerId = "";
    public String deviceId="";
}
