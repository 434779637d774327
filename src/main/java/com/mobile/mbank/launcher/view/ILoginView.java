/*
 * Login callbacks: Success carries the server response, and Fial receives the failure message as
 * text.
 */
package com.mobile.mbank.launcher.view;

import com.mobile.mbank.common.api.view.IBaseView;
import com.mobile.mbank.launcher.rpc.model.GetVertifyResponse;

public interface ILoginView extends IBaseView {
    /**
     * * 传入参数签，验证码，密码返回数据成功时候回调
     */
    void Success(GetVertifyResponse loginBean);

    /**
     * 失败时回调
     */
    void Fial(String exceptionContent);
}
