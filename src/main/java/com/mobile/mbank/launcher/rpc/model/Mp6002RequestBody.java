/*
 * Request body of four public string fields, all null until assigned.
 */
package com.mobile.mbank.launcher.rpc.model;

public class Mp6002RequestBody {
    public String srcChannel;
    public String srcSysId;
    public String sendSysId;
    public String tranChannel;
}
