/*
 * Callbacks for a forgotten-password flow: one when a verification code has been fetched, carrying
 * its response, and one when the final submission succeeds.
 */
package com.mobile.mbank.launcher.view;

import com.mobile.mbank.common.api.view.IBaseView;
import com.mobile.mbank.launcher.rpc.model.GetVertifyResponse;

public interface IForgetWord extends IBaseView {
    /**
     * * 传入参数签，验证码，密码返回数据成功时候回调
     */
    void Success();

    /**
     * 获取验证码成功后
     *
     * @param getVertifyResponse
     */
    void getSuccessed(GetVertifyResponse getVertifyResponse);
}
