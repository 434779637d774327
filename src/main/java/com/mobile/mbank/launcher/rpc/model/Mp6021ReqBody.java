/*
 * Request body of three public string fields, all null until assigned.
 */
package com.mobile.mbank.launcher.rpc.model;

public class Mp6021ReqBody {
    public String srcChannel;
    public String queryType;
    public String areaCode;
}
