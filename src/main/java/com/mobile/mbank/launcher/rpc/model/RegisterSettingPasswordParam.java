/*
 * Builds the password-setting request around a fresh LG0001RegisterSettingPasswordReqBody held in
 * the inherited body field.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

public class RegisterSettingPasswordParam extends BaseParam<LG0001RegisterSettingPasswordReqBody> {
    public RegisterSettingPasswordParam() {
        body = new LG0001RegisterSettingPasswordReqBody();
    }
}
