/*
 * Callbacks for a password setup step: success or failure of the verification-code fetch, then the
 * user bean once registration succeeds.
 */
package com.mobile.mbank.launcher.view;

import com.mobile.mbank.common.api.model.UserBean;
import com.mobile.mbank.common.api.view.IBaseView;
import com.mobile.mbank.launcher.rpc.model.GetVertifyResponse;

/**
 * 重置密码
 */
public interface IRegisterSettingPasswordView extends IBaseView {

    void getSuccessed(GetVertifyResponse getVertifyResponse);

    void getFailed(String error);

    void registerSuccess(UserBean registerBean);
}
