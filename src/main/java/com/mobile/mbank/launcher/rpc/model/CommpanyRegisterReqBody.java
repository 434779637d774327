/*
 * Holds the fields of a company registration request as public members.
 */
package com.mobile.mbank.launcher.rpc.model;

public class CommpanyRegisterReqBody {
    /**
     * 设置密码方式 , 1:是通过其他方式
     * 2.是通过短信注册 ，
     * 3.是通过邀请码注册，
     * 4;分享注册
     */
    public int isProxy;
    public String mobileNum;
    public String creditCode;
    public String inviteCode;
    public String companyName;
    public String userName;
    public String addrCode;
    public String userCardId;
    public String vercode;
    /**
     * Sent as the caller sets it; this class does no hashing or checking.
     */
    public String password;
}
