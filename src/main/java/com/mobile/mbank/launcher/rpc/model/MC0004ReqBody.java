/*
 * Every field starts as an empty string, so none of them is null before it is assigned.
 */
package com.mobile.mbank.launcher.rpc.model;

public class MC0004ReqBody {
    public String customerId = "";
    public String menuIds = "";
    public String skinCode = "";
    public String mobileNo = "";
    public String treeId = "";
    public String menuVersion = "";
    public String deviceId = "";
}
