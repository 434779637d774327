/*
 * Holds one pageId string that starts empty rather than null.
 */
package com.mobile.mbank.launcher.rpc.model;

public class MC0013ReqBody {
    public String pageId = "";
}
