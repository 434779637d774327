package com.mobile.mbank.launcher.view;

import com.mobile.mbank.common.api.model.UserBodyBean;
import com.mobile.mbank.common.api.view.IBaseView;
import com.mobile.mbank.launcher.rpc.model.GetVertifyResponse;

/**
 * 账户注册2
 */
public interface IRegisterCompanyView extends IBaseView {
    /**
     *传入参数签，验证码，密码返回数据成功时候回调
     */
    void registerSuccess(UserBodyBean registerData);
    /**
         *各种异常凸显
     */
    void registerFailed(String error);
    /**
         *获取验证码成功后
     */
    void getSuccessed(GetVertifyResponse getVertifyResponse);
    /**
     *获取验证码异常
     */
    void getFailed(String errorMsg);
}
