/*
 * Password change request; the constructor installs a WD0011ChangePasswordReqBody whose password
 * and user fields default to empty strings and interVersion to "2".
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

/**
 * 密码修改接口
 */

public class WD0011ChangePasswordParam extends BaseParam<WD0011ChangePasswordReqBody> {
    public WD0011ChangePasswordParam() {
        body = new WD0011ChangePasswordReqBody();
    }
}
