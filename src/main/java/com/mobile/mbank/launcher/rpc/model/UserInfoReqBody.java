/*
 * UserInfo request body; neither userId nor interVersion has a default, so both start null.
 */
package com.mobile.mbank.launcher.rpc.model;

public class UserInfoReqBody {

    /**
     * 请求参数:用户ID<br>
     * 返回参数:用户ID<br>
     */
    public String userId;

    /**
     * 前端接口版本<br>
     */
    public String interVersion;


}
