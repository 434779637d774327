/*
 * Password reset request body; interVersion defaults to "2" and the rest are null.
 */
package com.mobile.mbank.launcher.rpc.model;

/**
 * 功能描述：忘记密码
 */
public class ForgetPassWordBody {
    public String interVersion = "2";
    public String mobileNum;
    public String vercode;
    public String newpassword;


}
