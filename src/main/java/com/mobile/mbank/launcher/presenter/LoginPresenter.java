/*
 * Handles login screen actions with the Activity and ILoginView given to the constructor. Password
 * login and verification-code login build different request bodies but share requestMC0011Login.
 * On errorCode "0" it stores the user and session in AppCache and opens the index screen; other
 * codes show a toast. Verification code results go to the constructor's view rather than
 * getView().
 */
package com.mobile.mbank.launcher.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.model.UserBean;
import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.common.api.presenter.BasePresenter;
import com.mobile.mbank.launcher.activity.ForgetPassWordActivity;
import com.mobile.mbank.launcher.activity.IndexActivity_;
import com.mobile.mbank.launcher.activity.RegisterPersonalActivity;
import com.mobile.mbank.launcher.activity.StartLoginActivity;
import com.mobile.mbank.launcher.rpc.RpcRequestModel;
import com.mobile.mbank.launcher.rpc.model.MC0011LoginReqBody;
import com.mobile.mbank.launcher.rpc.model.MC0011VercodeLoginReqBody;
import com.mobile.mbank.launcher.rpc.model.VertifyCodeBean;
import com.mobile.mbank.launcher.rpc.model.VertifyCodeReqBody;
import com.mobile.mbank.launcher.utils.SPUtils;
import com.mobile.mbank.launcher.view.ILoginView;

public class LoginPresenter extends BasePresenter<ILoginView> {

    /**
     * Used to start screens, show toasts and store userId; the Activity passed to the login
     * methods is used only to build the request and store the phone number.
     */
    private Activity mContext;
    /**
     * Receives verification code results in requestVertifyCode.
     */
    ILoginView view;
    public LoginPresenter(Activity context,ILoginView vv) {
        mContext = context;
        view=vv;
    }


    /**
     * The phone number is saved under "userphone" before the request, so it is kept even if login
     * fails. The session id is reset to empty before the request is built.
     */
    public void getMC0011LoginInfo(Activity context, String mobile_number, String password) {
        MC0011LoginReqBody reqBody = new MC0011LoginReqBody();
        reqBody.mobileNum = mobile_number;
        reqBody.password = password;
        reqBody.appVersion = "2";
        reqBody.interVersion = "2";
        SPUtils.putString(context, "userphone", mobile_number);
        AppCache.getInstance().setSessionID("");
        BaseRequest request = RpcRequestModel.getMC0011LoginRequest(context, reqBody);
        requestMC0011Login(request);
    }


    /**
     * Unlike password login, this does not save the phone number.
     */
    public void getMC0011VercodeLoginInfo(Activity context, String mobile_number, String vercode) {
        MC0011VercodeLoginReqBody reqBody = new MC0011VercodeLoginReqBody();
        reqBody.mobileNum = mobile_number;
        reqBody.vercode = vercode;
        reqBody.appVersion = "2";
        reqBody.interVersion = "2";
        AppCache.getInstance().setSessionID("");
        BaseRequest request = RpcRequestModel.getMC0011VercodeLoginRequest(context, reqBody);
        requestMC0011Login(request);
    }

    private void requestMC0011Login(BaseRequest request) {

        performTaskNProgress(request, UserBean.class, new OnTaskCallback<UserBean>() {
            @Override
            public void onResponse(UserBean response) {
                Log.e("TAG---", response + "-----");
                // A null response or header is ignored with no toast.
                if (response == null || response.header == null)
                    return;
                // The user is cached, set as the current user and its session id stored before
                // IndexActivity_ starts. userId is written only when non-null.
                if ("0".equals(response.header.errorCode)) {
                    if (response.body.getUser_id() != null)
                        SPUtils.putString(mContext, "userId", response.body.getUser_id());
                    AppCache.getInstance().putCache("userinfo", response, true);
                    AppCache.getInstance().setUserBean(response);
                    AppCache.getInstance().setSessionID(response.body.getMp_sId());
                    // CLEAR_TOP with the "startLogin" extra; the transition is set to no
                    // animation, and StartLoginActivity is finished if an instance exists.
                    Intent intent = new Intent(mContext, IndexActivity_.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("startLogin", true);
                    mContext.startActivity(intent);
                    mContext.overridePendingTransition(0, 0);

                    if (StartLoginActivity.instance != null)
                        StartLoginActivity.instance.finish();
                } else {
                    // Shows the server's error message, or a fixed fallback text when it is empty.
                    if (!TextUtils.isEmpty(response.header.errorMsg))
                        Toast.makeText(mContext, response.header.errorMsg, Toast.LENGTH_LONG).show();
                    else
                        Toast.makeText(mContext, "登陆失败！", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public boolean onFailure(int code, String error) {
                Log.e("TAG---", error);
                return false;
            }
        });
    }


    public void goRegister() {
        mContext.startActivity(new Intent(mContext, RegisterPersonalActivity.class));
    }


    public void goFroget() {
        mContext.startActivity(new Intent(mContext, ForgetPassWordActivity.class));
    }

    public void hideSoftInput() {
        try {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only when some view in the Activity has focus; exceptions are
            // printed and ignored.
            if (mContext.getCurrentFocus() != null && imm != null) {
                imm.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(),
                        0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * registorlogin is copied into the request body unchanged.
     */
    public void getVertifyCodenew(String phoneNum, String registorlogin) {
        VertifyCodeReqBody body = new VertifyCodeReqBody();
        body.mobileNumber=phoneNum;
        body.registorLogin=registorlogin;
        BaseRequest request = RpcRequestModel.getVertifyCodeRequest(body);
        requestVertifyCode(request);
    }

    private void requestVertifyCode(BaseRequest request) {

        performTaskNProgress(request, VertifyCodeBean.class, new OnTaskCallback<VertifyCodeBean>() {
            @Override
            public void onResponse( VertifyCodeBean response) {
                if (response == null || response.header == null)
                    return;
                // "0" passes the body to view.Success. Otherwise a non-empty message goes to
                // view.Fial, and with no message a centered toast is shown instead.
                if ("0".equals(response.header.errorCode)) {
                    view.Success(response.body);

                } else {
                    if (!TextUtils.isEmpty(response.header.errorMsg))
                        view.Fial(response.header.errorMsg);

                    else



                        ToastUtils.showInCenter(mContext, "获取失败！");
                }
            }

            @Override
            public boolean onFailure(int code, String error) {
                Log.e("TAG---", error);
                return false;
            }
        });
    }

}
