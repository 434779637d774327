package com.mobile.mbank.launcher.rpc.model;

/**
 * 功能描述：注册设置密码请求
 */
public class LG0001RegisterSettingPasswordReqBody {
    /**
     * interVersion defaults to "2"; mobile_number, vercode and password start non-null.
     */
    public String interVersion = "2";
    public String mobile_number = "";
    public String vercode = "";
    public String password = "";
}
