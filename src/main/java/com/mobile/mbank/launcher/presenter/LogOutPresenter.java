/*
 * Sends the logout RPC and reports the result to the attached view. An errorCode of "0" means
 * success and any other code passes the server message to logoutFailed. A missing response or
 * header, or a transport failure, is only logged.
 */
package com.mobile.mbank.launcher.presenter;

import android.util.Log;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.common.api.presenter.BasePresenter;
import com.mobile.mbank.launcher.rpc.RpcRequestModel;
import com.mobile.mbank.launcher.rpc.model.NullDatainfoBodyResultBean;
import com.mobile.mbank.launcher.view.ILogoutView;

public class LogOutPresenter extends BasePresenter<ILogoutView> {

    public LogOutPresenter() {
    }

    public void logOut() {
        BaseRequest request = RpcRequestModel.logOut();

        performTaskNProgress(request, NullDatainfoBodyResultBean.class, new OnTaskCallback<NullDatainfoBodyResultBean>() {
            @Override
            public void onResponse(NullDatainfoBodyResultBean response) {
                Log.e("TAG---", "onResponse" + response + "-----");
                // A null response or header ends handling without telling the view.
                if (response == null || response.header == null)
                    return;
                if ("0".equals(response.header.errorCode)) {
                    getView().logoutSuccess();
                } else {
                    getView().logoutFailed(response.header.errorMsg);
                }
            }

            @Override
            public boolean onFailure(int code, String error) {
                Log.e("TAG---", "onFailure：" + error);
                return false;
            }
        });
    }

}
