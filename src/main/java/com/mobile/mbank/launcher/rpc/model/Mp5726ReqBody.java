/*
 * Request body of four public string fields, all null until assigned.
 */
package com.mobile.mbank.launcher.rpc.model;

public class Mp5726ReqBody {
    public String srcChannel;
    public String turnPageBeginPos;
    public String turnPageShowNum;
    public String markType;
}
