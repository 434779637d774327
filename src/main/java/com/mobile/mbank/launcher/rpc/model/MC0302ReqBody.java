/*
 * The paging values are strings that start empty, unlike the int counters in the result.
 */
package com.mobile.mbank.launcher.rpc.model;

public class MC0302ReqBody {

    public String currentPage = "";
    public String turnPageShowNum = "";
}
