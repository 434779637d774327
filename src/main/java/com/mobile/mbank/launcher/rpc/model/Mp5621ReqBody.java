/*
 * Request body of five public string fields, all null until assigned.
 */
package com.mobile.mbank.launcher.rpc.model;

public class Mp5621ReqBody {
    public String srcChannel;
    public String reqChannel;
    public String branchNum;
    public String branchNo;
    public String termid;
}
