/*
 * Request body for Mp5443 with account, card, device, channel, date and paging fields. Every field
 * is a public string with no default, so anything the caller does not set stays null.
 */
package com.mobile.mbank.launcher.rpc.model;

public class Mp5443RequestBody {
    //结算账户明文
    public String fullDeviceNumber;
    //结算账户
    public String accountIdHash;
    public String DeviceLocation;
    public String mobileNo;
    public String accountType;
    public String NAME;
    public String mobile;
    public String pinFree;
    public String cardNo;
    public String cardType;
    public String acctype;
    public String srcChannel;
    //服务类型
    public String QRCodeReqType;
    public String appId;
    public String customerId;
    //停靠类型
    public String pauseType;
    public String deviceType;
    public String deviceID;
    //可开始时间
    public String startDate;
    //可结束时间
    public String endDate;
    public String subAppId;
    public String userLogonType;
    //费用承担方
    public String codePayFlag;
    public String ecifNo;
    public String transferFlowNoNew;
    public String orderNo;
    public String obsToken;
    public String accNo;
    public String fwd_inst_id_code;
    //币种
    public String currency;
    public String payerBankInfo;
    public String sourceIP;
    public String payerPostscript;
    /**
     * Page number and page size are strings here, unlike the int paging counters in the MC0305
     * result, so callers must write them as text.
     */
    public String turnPageBeginPage;
    public String turnPageShowNum;

}
