package com.mobile.mbank.launcher.rpc.model;

/**
 * The defaults are empty strings, so unset fields read as "" rather than null.
 */
public class VertifyCodeReqBody {
    /**
     * 手机号
     */
    public String mobileNumber = "";
    /**
     * 此参数区分注册码（1）和 登录码（2）
     * 注册或登录标志 (注册传1，登录传2)
     */
    public String registorLogin = "";

    /**
     * 前端接口版本
     */
    public String interVersion = "2";
}
