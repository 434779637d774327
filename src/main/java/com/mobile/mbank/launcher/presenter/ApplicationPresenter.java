/*
 * Sends two RPC requests for the bound IApplicationView: one for the application menus and one for
 * the user's info. Each public method builds a BaseRequest through RpcRequestModel and passes it
 * to a private method, which runs it with performTaskNProgress. A response whose header errorCode
 * is "0" goes to the view, and any other code only logs the header's errorMsg. The user-info path
 * also serializes the body to JSON and stores it in AppCache before it updates the view, while
 * transport failures are only logged.
 */
package com.mobile.mbank.launcher.presenter;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.common.api.presenter.BasePresenter;
import com.mobile.mbank.launcher.rpc.RpcRequestModel;
import com.mobile.mbank.launcher.rpc.model.ApplicationMenusReqBody;
import com.mobile.mbank.launcher.rpc.model.ApplicationMenusResultBean;
import com.mobile.mbank.launcher.rpc.model.UserInfoBodyResultBean;
import com.mobile.mbank.launcher.rpc.model.UserInfoReqBody;
import com.mobile.mbank.launcher.rpc.model.UserInfoResultBean;
import com.mobile.mbank.launcher.view.IApplicationView;
import com.mpaas.mas.adapter.api.MPLogger;

public class ApplicationPresenter extends BasePresenter<IApplicationView> {

    /**
     * Results arrive later through the callback to the view, never to the caller, so this method
     * returns before the menus are known.
     */
    public void getApplicationMenusInfo(Activity mContext, ApplicationMenusReqBody applicationMenusReqBody){
        BaseRequest request=RpcRequestModel.getApplicationMenusRequest(mContext,applicationMenusReqBody);
        requestMC0011AMenus(request);
    }

    private void requestMC0011AMenus(BaseRequest request) {
        performTaskNProgress(request, ApplicationMenusResultBean.class, new OnTaskCallback<ApplicationMenusResultBean>() {
            @Override
            public void onResponse(ApplicationMenusResultBean response) {
                // A null response or header is dropped without any view callback, so the screen
                // keeps whatever menus it already shows.
                if(response!=null&&response.header!=null){
                    // Writing the literal first means a null errorCode takes the error branch
                    // instead of throwing.
                    if("0".equals(response.header.errorCode)){
                        getView().setApplicationMenusData(response.body);
                    }else{
                        Log.e("TAG---",""+response.header.errorMsg);
                    }
                }
            }

            @Override
            public boolean onFailure(int errCode, String message) {
                MPLogger.info("rpc","" + message);
                return false;
            }
        });
    }

    public void getUserInfo(Activity mContext, UserInfoReqBody userInfoReqBody){
        BaseRequest request=RpcRequestModel.getUserInfoRequest(mContext,userInfoReqBody);
        requestUserInfos(request);
    }

    private void requestUserInfos(BaseRequest request) {
        performTaskNProgress(request, UserInfoResultBean.class, new OnTaskCallback<UserInfoResultBean>() {
            @Override
            public void onResponse(UserInfoResultBean response) {
                if(response!=null&&response.header!=null){
                    if("0".equals(response.header.errorCode)){
                        // The body is stored as a JSON string under the UserInfoBodyResultBean
                        // class name, so a reader must use that exact key and parse the string
                        // back into that type.
                        String userInfo = JSON.toJSONString(response.body);
                        //数据存储本地
                        AppCache.getInstance().putStorageData(UserInfoBodyResultBean.class.getName(), userInfo);
                        // Storage comes before the view update, so the cached copy already exists
                        // when initMineInfo runs.
                        getView().initMineInfo(response.body);
                    }else{
                        Log.e("TAG---",""+response.header.errorMsg);
                    }
                }
            }

            @Override
            public boolean onFailure(int errCode, String message) {
                MPLogger.info("rpc","" + message);
                return false;
            }
        });
    }

}
