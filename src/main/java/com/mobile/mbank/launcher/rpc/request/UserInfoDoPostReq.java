/*
 * Request wrapper that starts with a new UserInfoParam as its inherited _requestBody, so fields
 * can be set right after construction.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.launcher.rpc.model.UserInfoParam;

/**
 * <p>
 * 获取用户信息
 */
public class UserInfoDoPostReq extends BaseRequest<UserInfoParam> {

    public UserInfoDoPostReq(){
        _requestBody=new UserInfoParam();
    }
}
