/*
 * User info request; the constructor gives the inherited body an empty UserInfoReqBody to fill.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

public class UserInfoParam extends BaseParam<UserInfoReqBody> {

    public UserInfoParam(){
        body = new UserInfoReqBody();
    }
}
