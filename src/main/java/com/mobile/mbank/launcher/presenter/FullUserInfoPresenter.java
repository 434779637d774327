/*
 * Submits a change to the current user's name, password and address code and reports the outcome
 * to an IFulluserInfoView. The Context passed to the constructor is used only to read the stored
 * "userId" preference when the request is built.
 */
package com.mobile.mbank.launcher.presenter;

import android.content.Context;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.common.api.presenter.BasePresenter;
import com.mobile.mbank.launcher.rpc.RpcRequestModel;
import com.mobile.mbank.launcher.rpc.model.ModifyPersonInfoReqBody;
import com.mobile.mbank.launcher.rpc.request.ModifyPersonInfResult;
import com.mobile.mbank.launcher.utils.SPUtils;
import com.mobile.mbank.launcher.view.IFulluserInfoView;

public class FullUserInfoPresenter extends BasePresenter<IFulluserInfoView> {

    private Context context;

    public FullUserInfoPresenter( Context context ){
        this.context=context;
    }


    public void modifyPersonInfo(String name , String pwd , String addr_code){

        ModifyPersonInfoReqBody modifyPersonInfoReqBody=new ModifyPersonInfoReqBody();
        // changeType is fixed to "7" for every request from this method, and the other fields are
        // copied from the arguments without any checks.
        modifyPersonInfoReqBody.changeType="7";
        modifyPersonInfoReqBody.newPassword=pwd;
        modifyPersonInfoReqBody.user_name=name;
        modifyPersonInfoReqBody.real_addr=addr_code;
        // If no "userId" is stored, the request is sent with an empty user_id rather than failing
        // here.
        modifyPersonInfoReqBody.user_id= SPUtils.getString(context,"userId","");

        BaseRequest request = RpcRequestModel.modifyPersonInfo(modifyPersonInfoReqBody);
        performTaskNProgress(request, ModifyPersonInfResult.class, new BasePresenter.OnTaskCallback<ModifyPersonInfResult>() {
            @Override
            public void onResponse( ModifyPersonInfResult response) {
                if (response != null && response.header != null) {
                    if ("0".equals(response.header.errorCode)) {
                        // response.body is passed on without a null check, so the view must accept
                        // null. A null response or header gets no view call.
                        getView().modifySuccess(response.body);
                    }else {
                        getView().modifyError(response.header.errorMsg);
                    }
                }
            }

            @Override
            public boolean onFailure(int code, String error) {
                getView().modifyError(error);
                return false;
            }
        });


    }

}
