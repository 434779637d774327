/*
 * Runs a forgot-password flow that first requests a verification code and then resets the password
 * with it. Each public method fills a request body, builds the request through RpcRequestModel
 * without a context and runs it with performTaskNProgress. The callbacks report to the IForgetWord
 * view and the activity given to the constructor. On errorCode "0" the view is notified, and
 * otherwise a centered toast shows the server's errorMsg or a fixed text. hideSoftInput closes the
 * keyboard for whichever view in the activity has focus.
 */
package com.mobile.mbank.launcher.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.common.api.presenter.BasePresenter;
import com.mobile.mbank.launcher.rpc.RpcRequestModel;
import com.mobile.mbank.launcher.rpc.model.ForgetPassWordBody;
import com.mobile.mbank.launcher.rpc.model.NullDatainfoBodyResultBean;
import com.mobile.mbank.launcher.rpc.model.VertifyCodeBean;
import com.mobile.mbank.launcher.rpc.model.VertifyCodeReqBody;
import com.mobile.mbank.launcher.view.IForgetWord;

public class ForgetPassWordPresenter extends BasePresenter<IForgetWord> {
    /**
     * The callbacks notify this reference, which the constructor sets, rather than the view bound
     * through BasePresenter.
     */
    IForgetWord view;
    Activity activity;
    public ForgetPassWordPresenter(Activity activity,IForgetWord view){
        this.activity=activity;
        this.view=view;
    }

    /**
     * 忘记密码
     * @param phone
     * @param code
     * @param password
     */
    public void forgetPassWord(String phone,String code,String password){
        ForgetPassWordBody requestData=new ForgetPassWordBody();
        requestData.mobileNum=phone;
        requestData.vercode=code;
        requestData.newpassword=password;
        BaseRequest request= RpcRequestModel.getForgetPassWordRequest(requestData);
        requestForgetPassWord(request);
    }

    private void requestForgetPassWord(BaseRequest request) {
        performTaskNProgress(request, NullDatainfoBodyResultBean.class, new OnTaskCallback<NullDatainfoBodyResultBean>() {
            @Override
            public void onResponse(NullDatainfoBodyResultBean response) {
                Log.e("TAG---",response+"-----");
                if(response!=null&&response.header!=null){
                    if("0".equals(response.header.errorCode)){
                        // On success the header's errorMsg is also shown before Success, so the
                        // server's success text comes from that same field.
                        ToastUtils.showInCenter(activity,response.header.errorMsg);
                        view.Success();

                    }else if(!TextUtils.isEmpty(response.header.errorMsg)){
                        ToastUtils.showInCenter(activity,response.header.errorMsg);
                    }else {
                        // Both calls fall back to this same fixed "登陆失败！" text when errorMsg is
                        // empty.
                        ToastUtils.showInCenter(activity,"登陆失败！");
                    }
                }else {
                    // A null response or header shows a service-error toast; the screen stays.
                    ToastUtils.showInCenter(activity,"服务报错！");
                }
            }

            @Override
            public boolean onFailure(int errCode, String message) {
                Log.e("TAG---",message);
                return false;
            }
        });
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput(){
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard can only be dismissed through the focused view's window token, so the
            // call is skipped when nothing has focus.
            View view = activity.getCurrentFocus();
            if (view != null && imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            // Any exception here is printed and swallowed, so the caller never learns that hiding
            // the keyboard failed.
            e.printStackTrace();
        }
    }


    /**
     * registorlogin is passed through unchanged as registorLogin, and its values are not
     * interpreted here.
     */
    public void getVertifyCode(String phoneNum,String registorlogin){
        VertifyCodeReqBody requestData=new VertifyCodeReqBody();
        requestData.mobileNumber=phoneNum;
        requestData.registorLogin=registorlogin;
        BaseRequest request= RpcRequestModel.getVertifyCodeRequest(requestData);
        requestVertifyCode(request);
    }

    private void requestVertifyCode(BaseRequest request) {
        performTaskNProgress(request, VertifyCodeBean.class, new OnTaskCallback<VertifyCodeBean>() {
            @Override
            public void onResponse(VertifyCodeBean response) {
                // Unlike forgetPassWord, a null response or header here shows no toast at all.
                if(response!=null&&response.header!=null){
                    if("0".equals(response.header.errorCode)){
                        // The response body is handed to the view exactly as parsed, and the view
                        // is notified only on this branch.
                        view.getSuccessed(response.body);
                    }else if(!TextUtils.isEmpty(response.header.errorMsg)){
                        ToastUtils.showInCenter(activity,response.header.errorMsg);
                    }else {
                        ToastUtils.showInCenter(activity,"登陆失败！");
                    }
                }
            }

            @Override
            public boolean onFailure(int errCode, String message) {
                Log.e("TAG---",message);
                return false;
            }
        });
    }
}
