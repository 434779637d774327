package com.mobile.mbank.launcher.rpc.model;

/**
 * 密码修改接口
 */

public class WD0011ChangePasswordReqBody {

    /**
     * 新密码
     */
    public String newPassword = "";

    /**
     * 用户ID
     */
    public String userId = "";

    /**
     * 原密码
     */
    public String oldPassword = "";

    /**
     * 前端接口版本<br>
     */
    public String interVersion = "2";

}
