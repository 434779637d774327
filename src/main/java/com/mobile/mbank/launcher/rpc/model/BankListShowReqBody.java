/*
 * Request body of three public string fields, all null until assigned.
 */
package com.mobile.mbank.launcher.rpc.model;

public class BankListShowReqBody {
    public String tranCode;
    public String srcChannel;
    public String flag;
}
