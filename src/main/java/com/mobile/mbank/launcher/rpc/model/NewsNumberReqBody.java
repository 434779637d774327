/*
 * Request body for news counts; none of its three fields has a default, so each starts as null.
 */
package com.mobile.mbank.launcher.rpc.model;

public class NewsNumberReqBody {
    public String inter_version;
    public String user_id;
    /**
     * 栏目代码多个用;区分
     */
    public String section_codes;
}
