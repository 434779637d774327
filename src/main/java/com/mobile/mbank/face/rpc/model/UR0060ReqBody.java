/*
 * Request body for UR0060; each of its seven public String fields is null until assigned.
 */
package com.mobile.mbank.face.rpc.model;

public class UR0060ReqBody {

    public String securityToolType;
    public String sign_version;
    public String sign;
    public String biz_token;
    public String meglive_data;
    public String fileName;
    public String businessSerialNo;
}
