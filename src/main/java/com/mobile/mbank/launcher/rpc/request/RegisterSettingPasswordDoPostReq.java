/*
 * Builds the registration password request with a new RegisterSettingPasswordParam as its body, so
 * the caller fills the password fields after construction.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.launcher.rpc.model.RegisterSettingPasswordParam;

public class RegisterSettingPasswordDoPostReq extends BaseRequest<RegisterSettingPasswordParam> {

    public RegisterSettingPasswordDoPostReq() {
        _requestBody = new RegisterSettingPasswordParam();
    }
}
