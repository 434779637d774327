/*
 * Defaults to version 1.0.0, type 1000 and page 1 with a page size of 1000, so only user_id is
 * left for the caller to set.
 */
package com.mobile.mbank.launcher.rpc.model;

public class MyTaskReqBody {
    public String inter_version = "1.0.0";
    public String user_id;
    public String type = "1000";
    public String page_num = "1";
    public String page_size = "1000";
}
