/*
 * Handles the last step of sign-up and the request for a verification code. Each public method
 * copies its arguments into a request body, builds a request with RpcRequestModel and passes it to
 * performTaskNProgress with a callback. A reply whose header errorCode is "0" counts as success.
 * Any other code shows the header errorMsg, or a fixed message when that is empty. A successful
 * registration stores the user in SharedPreferences and AppCache and opens the index screen.
 * Verification-code results go to the view stored in the constructor.
 */
package com.mobile.mbank.launcher.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.model.UserBean;
import com.mobile.mbank.common.api.model.UserBodyBean;
import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.common.api.presenter.BasePresenter;
import com.mobile.mbank.common.api.utils.ToastUtil;
import com.mobile.mbank.launcher.activity.IndexActivity_;
import com.mobile.mbank.launcher.activity.RegisterSettingPasswordActivity;
import com.mobile.mbank.launcher.rpc.RpcRequestModel;
import com.mobile.mbank.launcher.rpc.model.LG0001RegisterSettingPasswordReqBody;
import com.mobile.mbank.launcher.rpc.model.VertifyCodeBean;
import com.mobile.mbank.launcher.rpc.model.VertifyCodeReqBody;
import com.mobile.mbank.launcher.utils.SPUtils;
import com.mobile.mbank.launcher.view.IRegisterSettingPasswordView;

public class RegisterSettingPasswordPresenter extends BasePresenter<IRegisterSettingPasswordView> {
    /**
     * Used to open screens and show toasts from inside the callbacks, so it must stay valid until
     * the reply arrives.
     */
    Activity activity;
    /**
     * Set only in the constructor; the verification-code callbacks report success and errors
     * through this field.
     */
    IRegisterSettingPasswordView view;

    public RegisterSettingPasswordPresenter(Activity activity, IRegisterSettingPasswordView view) {
        this.activity = activity;
        this.view = view;
    }


    /**
     * The mobile number, the verification code and the password are copied into the request body
     * before it is sent.
     */
    public void userRegisterforNew(String mobileNum, String pwd, String verCode) {
        LG0001RegisterSettingPasswordReqBody reqBody = new LG0001RegisterSettingPasswordReqBody();
        reqBody.mobile_number = mobileNum;
        reqBody.vercode = verCode;
        reqBody.password = pwd;
        BaseRequest request = RpcRequestModel.getRegisterSettingPasswordRequest(reqBody);
        gotoRegister(request);
    }

    private void gotoRegister(BaseRequest request) {
        // performTaskNProgress parses the reply into a UserBean and calls back; a null bean or
        // null header ends handling with no message to the user.
        performTaskNProgress(request, UserBean.class, new OnTaskCallback<UserBean>() {
            @Override
            public void onResponse(UserBean userBean) {

                Log.e("TAG---", userBean + "-----");
                if (userBean == null || userBean.header == null) {
                    return;
                }
                if ("0".equals(userBean.header.errorCode)) {//成功
                    // The user id, the full bean, a "1" marker keyed by the mobile number and the
                    // session id are all stored before leaving this screen, so the index screen
                    // finds them already in place.
                    SPUtils.putString(activity, "userId", userBean.body.getUser_id());
                    AppCache.getInstance().putCache("userinfo", userBean, true);
                    AppCache.getInstance().setUserBean(userBean);
                    AppCache.getInstance().putStorageData(userBean.body.mobile_no, "1");
                    AppCache.getInstance().setSessionID(userBean.body.getMp_sId());
                    Intent intent = new Intent(activity, IndexActivity_.class);
                    // CLEAR_TOP removes any screens above an existing index screen; the two
                    // boolean extras tell that screen it was reached from registration.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("startLogin", true);
                    intent.putExtra("fromRegister", true);
                    activity.startActivity(intent);
                    // Passing 0 for both animations makes the switch happen with no transition.
                    activity.overridePendingTransition(0, 0);
                    // The static instance is finished so the password screen does not stay on the
                    // back stack; it is null when that screen is already gone.
                    if (RegisterSettingPasswordActivity.instance != null) {
                        RegisterSettingPasswordActivity.instance.finish();
                    }
                } else {
                    if (!TextUtils.isEmpty(userBean.header.errorMsg)) {
                        Toast.makeText(activity, userBean.header.errorMsg, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(activity, "登陆失败！", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public boolean onFailure(int code, String message) {
                Log.e("TAG---", message);
                // Request failures show the failure message as a centred toast.
                ToastUtil.showCenterToast(activity, message);
                return false;
            }
        });
    }


    /**
     * Follows the same flow as gotoRegister but leaves success and server errors to the view,
     * passing the whole UserBean to registerSuccess.
     */
    private void requestRegister(BaseRequest request) {
        performTaskNProgress(request, UserBean.class, new OnTaskCallback<UserBean>() {
            @Override
            public void onResponse(UserBean userBean) {
                Log.e("TAG---", "成功");
                if (userBean == null || userBean.header == null) {
                    return;
                }
                if ("0".equals(userBean.header.errorCode)) {
                    view.registerSuccess(userBean);
                } else {
                    if (!TextUtils.isEmpty(userBean.header.errorMsg)) {
                        view.getFailed(userBean.header.errorMsg);
                    } else {
                        ToastUtils.showInCenter(activity, "登陆失败！");
                    }
                }
            }

            @Override
            public boolean onFailure(int code, String message) {
                Log.e("TAG---", message);

                return false;
            }
        });
    }

    /**
     * 获取验证码
     */
    public void getVertifyCodenew(String phoneNum, String registorlogin) {
        // registorLogin is passed through unchanged, so the caller decides which kind of code is
        // requested.
        VertifyCodeReqBody reqBody = new VertifyCodeReqBody();
        reqBody.mobileNumber = phoneNum;
        reqBody.registorLogin = registorlogin;

        BaseRequest request = RpcRequestModel.getVertifyCodeRequest(reqBody);
        requestVertifyCode(request);
    }

    /**
     * 获取验证码
     */
    private void requestVertifyCode(BaseRequest request) {
        // Unlike registration, success only hands the reply body to the view, and the screen
        // decides what to do next.
        performTaskNProgress(request, VertifyCodeBean.class, new OnTaskCallback<VertifyCodeBean>() {
            @Override
            public void onResponse(VertifyCodeBean vertifyCodeBean) {
                Log.e("requestVertifyCode", "fssdsds");
                if (vertifyCodeBean == null || vertifyCodeBean.header == null) {
                    return;
                }
                if ("0".equals(vertifyCodeBean.header.errorCode)) {
                    view.getSuccessed(vertifyCodeBean.body);
                } else {
                    if (!TextUtils.isEmpty(vertifyCodeBean.header.errorMsg)) {
                        view.getFailed(vertifyCodeBean.header.errorMsg);
                    } else {
                        ToastUtils.showInCenter(activity, "登陆失败！");
                    }
                }
            }

            @Override
            public boolean onFailure(int code, String message) {
                Log.e("TAG---", message);
                Log.e("requestVertifyCode", "fssdsds");
                // Failures are logged and also shown as a centred toast.
                ToastUtils.showInCenter(activity, message);
                return false;
            }
        });
    }

}
