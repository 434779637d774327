/*
 * Sends the company registration request and the verification-code request. On a successful
 * registration, the returned user bean takes the phone number stored under "userphone", is cached
 * under "userinfo", becomes AppCache's current user and supplies the session id. Only after that
 * is the view told that registration succeeded. Server errors on registration are shown as a
 * toast, while transport failures go to the view. For verification codes, success and server
 * errors go to the view, and transport failures are only logged.
 */
package com.mobile.mbank.launcher.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.model.UserBean;
import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.common.api.presenter.BasePresenter;
import com.mobile.mbank.launcher.rpc.RpcRequestModel;
import com.mobile.mbank.launcher.rpc.model.CommpanyRegisterReqBody;
import com.mobile.mbank.launcher.rpc.model.VertifyCodeBean;
import com.mobile.mbank.launcher.rpc.model.VertifyCodeReqBody;
import com.mobile.mbank.launcher.utils.SPUtils;
import com.mobile.mbank.launcher.view.IRegisterCompanyView;

public class RegisterCompanyPresenter extends BasePresenter<IRegisterCompanyView> {



    /**
     * mContext is used both to read the stored phone number and to show toasts, so it has to be
     * usable when the response arrives.
     */
    public void register(final Activity mContext, CommpanyRegisterReqBody commpanyRegisterRequest) {
        BaseRequest request = RpcRequestModel.regisetCompany(commpanyRegisterRequest);
        performTaskNProgress(request, UserBean.class, new OnTaskCallback<UserBean>() {
            @Override
            public void onResponse(UserBean userBean) {
                Log.e("TAG---",userBean+"-----");
                if (userBean == null || userBean.header == null) {
                    return;
                }
                if ("0".equals(userBean.header.errorCode)) {
                    // The body's mobile number is overwritten with the value saved under
                    // "userphone", or "" when none was saved.
                    userBean.body.setMobile_no(SPUtils.getString(mContext,"userphone",""));
                    // The user is cached and installed, and the session id set, before the view is
                    // notified, so the view sees a complete login state.
                    AppCache.getInstance().putCache("userinfo", userBean, true);
                    //保存user信息
                    AppCache.getInstance().setUserBean(userBean);//保存数据
                    AppCache.getInstance().setSessionID(userBean.body.getMp_sId());
                    getView().registerSuccess(userBean.body);
                } else {
                    // A generic failure text is shown when the server sends no message.
                    if (!TextUtils.isEmpty(userBean.header.errorMsg)) {
                        Toast.makeText(mContext, userBean.header.errorMsg, Toast.LENGTH_LONG).show();
                    }else {
                        Toast.makeText(mContext, "登陆失败！", Toast.LENGTH_LONG).show();
                    }
                }
            }
            @Override
            public boolean onFailure(int code, String error) {
                Log.e("TAG---",error);
                // Transport failures reach the view, unlike server errors, which are only toasted.
                getView().registerFailed(error);
                return false;
            }
        });
    }

    /**
     * The phone number is sent as mobileNumber and mobile_type as registorLogin.
     */
    public void getVertifyCodenew(String customer_mobile_phone,String mobile_type) {
        VertifyCodeReqBody vertifyCodeRequest = new VertifyCodeReqBody();
        vertifyCodeRequest.mobileNumber = customer_mobile_phone;
        vertifyCodeRequest.registorLogin = mobile_type;
        BaseRequest request = RpcRequestModel.getVertifyCodeRequest(vertifyCodeRequest);
        requestVertifyCode(request);
    }
    private void requestVertifyCode(BaseRequest request){
        performTaskNProgress(request, VertifyCodeBean.class, new OnTaskCallback<VertifyCodeBean>() {
            @Override
            public void onResponse(VertifyCodeBean getCodeResultBean) {
                if (getCodeResultBean == null || getCodeResultBean.header == null) {
                    return;
                }
                if ("0".equals(getCodeResultBean.header.errorCode)) {
                    getView().getSuccessed(getCodeResultBean.body);
                } else {
                    if (!TextUtils.isEmpty(getCodeResultBean.header.errorMsg)) {
                        // The server message is preferred; otherwise a fixed fallback text is
                        // passed on.
                        getView().getFailed(getCodeResultBean.header.errorMsg);
                    }else {
                        getView().getFailed("登陆失败！");
                    }
                }
            }
            @Override
            public boolean onFailure(int code, String error) {
                // The failure is only logged, so the view gets no callback for this case.
                Log.e("TAG---",error);
                return false;
            }
        });
    }
}
