/*
 * Fetches data for the discovery screen through four RPC calls and reports the results to the
 * bound IDiscoveryView. requestMC0302 loads the discovery list 50 items per page and caches each
 * non-null body as JSON in AppCache under "MC0302BodyResultBean". requestMC0303 sends the thumbs,
 * share and comment counts for one item id. requestMC0304 loads the label set, and requestMC0305
 * loads the result for one label name. Every call goes through RpcRequestModel and
 * performTaskNProgress and reports success or failure to the view, except requestMC0305, which
 * reports nothing on failure.
 */
package com.mobile.mbank.launcher.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.common.api.presenter.BasePresenter;
import com.mobile.mbank.launcher.rpc.RpcRequestModel;
import com.mobile.mbank.launcher.rpc.model.MC0302ReqBody;
import com.mobile.mbank.launcher.rpc.model.MC0302ResultBean;
import com.mobile.mbank.launcher.rpc.model.MC0303ReqBody;
import com.mobile.mbank.launcher.rpc.model.MC0303ResultBean;
import com.mobile.mbank.launcher.rpc.model.MC0304ReqBody;
import com.mobile.mbank.launcher.rpc.model.MC0304ResultBean;
import com.mobile.mbank.launcher.rpc.model.MC0305ResultBean;
import com.mobile.mbank.launcher.view.IDiscoveryView;

public class DiscoveryPresenter extends BasePresenter<IDiscoveryView> {
    /**
     * This is kept as a string because the request body's turnPageShowNum field is a string.
     */
    private static final String PAGE_SIZE = "50";

    //发现列表
    public void requestMC0302(Context context,int currPage, boolean isRefreshing) {
        MC0302ReqBody mc0302ReqBody = new MC0302ReqBody();
        mc0302ReqBody.currentPage = String.valueOf(currPage);
        mc0302ReqBody.turnPageShowNum = PAGE_SIZE;
        BaseRequest request = RpcRequestModel.getMC0302Request(context,mc0302ReqBody);
        performTaskNProgress(request, MC0302ResultBean.class, new OnTaskCallback<MC0302ResultBean>() {

            @Override
            public void onResponse(MC0302ResultBean mc0302ResultBean) {
                // model为解析返回后的实体
                if (mc0302ResultBean.body != null){
                    // Only the latest page is kept: each call overwrites the previous body under
                    // the same fixed key.
                    AppCache.getInstance().putStorageData("MC0302BodyResultBean", JSON.toJSON(mc0302ResultBean.body).toString());
                }

                // The view is called even when body is null, so onMc0302ResultSuccess must accept
                // a null argument.
                getView().onMc0302ResultSuccess(mc0302ResultBean.body);
            }

            @Override
            public boolean onFailure(int errCode, String message) {
                getView().onMc0302ResultFail();
                return false;
            }
        });
    }


    //保存浏览量
    public void requestMC0303(Context context,
                              int csviId,
                              int csvvThumbsNum,
                              int csvvShareNum,
                              int csvvCommentNum) {
        MC0303ReqBody mc0303ReqBody = new MC0303ReqBody();
        // All four ints are turned into decimal strings, so a thumbs count of 12 is sent as "12".
        mc0303ReqBody.csviId = String.valueOf(csviId);
        mc0303ReqBody.csvvThumbsNum = String.valueOf(csvvThumbsNum);
        mc0303ReqBody.csvvShareNum = String.valueOf(csvvShareNum);
        mc0303ReqBody.csvvCommentNum = String.valueOf(csvvCommentNum);
        BaseRequest request = RpcRequestModel.getMC0303Request(context,mc0303ReqBody);
        performTaskNProgress(request, MC0303ResultBean.class, new OnTaskCallback<MC0303ResultBean>() {
            @Override
            public void onResponse(MC0303ResultBean mc0303ResultBean) {
                // Any delivered response counts as success, because the header's errorCode is not
                // checked here.
                getView().onMc0303ResultComplete(true);
            }

            @Override
            public boolean onFailure(int errCode, String message) {
                getView().onMc0303ResultComplete(false);
                return false;
            }
        });

    }


    public void requestMC0305(String labelName) {
        // Unlike the other three requests, this one is built without a context, from the label
        // name alone.
        BaseRequest baseRequest = RpcRequestModel.getMC0305Request(labelName);
        performTaskNProgress(baseRequest, MC0305ResultBean.class, new OnTaskCallback<MC0305ResultBean>() {
            @Override
            public void onResponse(MC0305ResultBean resultBean) {
                getView().onMC0305Success(resultBean);
            }

            @Override
            public boolean onFailure(int errCode, String message) {
                // The view gets no callback when this request fails, so it must not wait for one.
                return false;
            }
        });
    }


    //获取标签集合
    public void requestMC0304(Context context) {
        MC0304ReqBody mc0304ReqBody = new MC0304ReqBody();
        BaseRequest request = RpcRequestModel.getMC0304Request(context,mc0304ReqBody);
        performTaskNProgress(request, MC0304ResultBean.class, new OnTaskCallback<MC0304ResultBean>() {
            @Override
            public void onResponse(MC0304ResultBean mc0304ResultBean) {
                // A null response or body returns here without calling either the success or the
                // fail method on the view.
                if (mc0304ResultBean  == null || mc0304ResultBean.body == null){
                    return;
                }
                getView().onMC0304ResultSuccess(mc0304ResultBean.body);
            }

            @Override
            public boolean onFailure(int errCode, String message) {
                getView().onMC0304ResultFail();
                return false;
            }
        });
    }


}
