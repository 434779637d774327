/*
 * Submits a password change for the signed-in user and reports the outcome.
 * getWD0011ChangePassword fills a request body with the old and new passwords and the user id from
 * AppCache's user bean. It builds the request through RpcRequestModel and runs it with
 * performTaskNProgress. On errorCode "0" it calls DataSuccess on the view given to the
 * constructor, and otherwise it shows a centered toast with the server's errorMsg, or a fixed
 * failure text when that is empty.
 */
package com.mobile.mbank.launcher.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.common.api.presenter.BasePresenter;
import com.mobile.mbank.launcher.activity.ChangePasswordActivity;
import com.mobile.mbank.launcher.rpc.RpcRequestModel;
import com.mobile.mbank.launcher.rpc.model.NullDatainfoBodyResultBean;
import com.mobile.mbank.launcher.rpc.model.WD0011ChangePasswordReqBody;
import com.mobile.mbank.launcher.view.IChangePasswordView;

public class ChangePasswordPresenter extends BasePresenter<IChangePasswordView> {
    /**
     * The callbacks notify this reference, which the constructor sets, rather than the view bound
     * through BasePresenter.
     */
    IChangePasswordView view;
    private ChangePasswordActivity mContext;
    public ChangePasswordPresenter(ChangePasswordActivity mContext,IChangePasswordView view){
        this.mContext=mContext;
        this.view=view;
    }

    /**
     * The mContext parameter shadows the field: the request is built with this argument, while the
     * toasts use the activity passed to the constructor.
     */
    public void getWD0011ChangePassword(Activity mContext, String oldPassWord, String newPassWord){
        WD0011ChangePasswordReqBody wd0011ChangePasswordReqBody=new WD0011ChangePasswordReqBody();
        wd0011ChangePasswordReqBody.newPassword=newPassWord;
        wd0011ChangePasswordReqBody.oldPassword=oldPassWord;
        // Needs a signed-in user, because AppCache's user bean and its body must be non-null, or
        // this line throws before any request is sent.
        wd0011ChangePasswordReqBody.userId= AppCache.getInstance().getUserBean().body.getUser_id();

        BaseRequest request= RpcRequestModel.getWD0011ChangePasswordRequest(mContext,wd0011ChangePasswordReqBody);
        requestWD0011ChangePassword(request);
    }


    private void requestWD0011ChangePassword(BaseRequest request) {
        performTaskNProgress(request, NullDatainfoBodyResultBean.class, new OnTaskCallback<NullDatainfoBodyResultBean>() {
            @Override
            public void onResponse(NullDatainfoBodyResultBean response) {
                Log.e("TAG---",response+"-----");
                // A null response or header ends the callback with no toast and no view call.
                if(response!=null&&response.header!=null){
                    if("0".equals(response.header.errorCode)){
                        view.DataSuccess();
                    }else if(!TextUtils.isEmpty(response.header.errorMsg)){
                        ToastUtils.showInCenter(mContext,response.header.errorMsg);
                    }else {
                        ToastUtils.showInCenter(mContext,"修改失败");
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
