/*
 * UC0001 request body with one field; srcChannel has no default and stays null until set.
 */
package com.mobile.mbank.launcher.rpc.model;

public class UC0001ReqBody {
    /**
     * 来源渠道
     */
    public String srcChannel;
}
