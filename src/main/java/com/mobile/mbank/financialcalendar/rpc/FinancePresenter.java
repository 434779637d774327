/*
 * Turns view actions into financial-calendar RPC calls. Each method builds a typed request through
 * FinanceRpcRequestModel and hands it to performTaskForProgress with a result class and a
 * callback. The callback then maps the reply onto the view. A reply counts as good only when its
 * header errorCode is "0". The only shared state is mView, which each callback null-checks before
 * touching it. doGetFutureData and doUpdateEvent never show loading or call the view, so their
 * outcomes only appear in the logs.
 */
package com.mobile.mbank.financialcalendar.rpc;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.presenter.BasePresenter;
import com.mobile.mbank.financialcalendar.rpc.model.CommonResultBean;
import com.mobile.mbank.financialcalendar.rpc.model.FC0004ResultBean;
import com.mobile.mbank.financialcalendar.rpc.model.FC0007ResultBean;
import com.mobile.mbank.financialcalendar.rpc.model.FC0008ResultBean;
import com.mobile.mbank.financialcalendar.rpc.model.FC0012ParamBean;
import com.mobile.mbank.financialcalendar.rpc.request.FC0004DoPostReq;
import com.mobile.mbank.financialcalendar.rpc.request.FC0006DoPostReq;
import com.mobile.mbank.financialcalendar.rpc.request.FC0007DoPostReq;
import com.mobile.mbank.financialcalendar.rpc.request.FC0008DoPostReq;
import com.mobile.mbank.financialcalendar.rpc.request.FC0012DoPostReq;
import com.mpaas.mas.adapter.api.MPLogger;

import java.util.List;

public class FinancePresenter extends BasePresenter implements FinanceContract.presenter {

    /**
     * Gets loading toggles and results. Every use is null-checked, so with a null view the
     * requests still run and their results are dropped.
     */
    private FinanceContract.view mView;

    public FinancePresenter(FinanceContract.view mView) {
        this.mView = mView;
    }

    @Override
    public void doGetData(Context context, String userId, String timeBegin, String timeEnd) {
        // The login check sits inside the view check. With a view, a logged-out user gets
        // Error/not_login and no request is sent. With a null view, the request goes out
        // regardless of login state.
        if (null != mView){
            if (!AppCache.getInstance().isLogin()) {
                mView.onResponseData("Error","not_login",null);
                return;
            }
            mView.showLoading();
        }

        MPLogger.debug("SSSSSSSSS","====事件列表==请求参数===userId="+userId+"==timeBegin="+timeBegin+"===timeEnd="+timeEnd);
        // The cast expects getFC0004Request to return an FC0004DoPostReq; any other type throws
        // ClassCastException here.
        FC0004DoPostReq permissionRequest = (FC0004DoPostReq) FinanceRpcRequestModel.getFC0004Request(context,userId,timeBegin,timeEnd);

        performTaskForProgress(permissionRequest, FC0004ResultBean.class, new OnTaskCallback<FC0004ResultBean>() {
            @Override
            public void onResponse(FC0004ResultBean response) {
                // Loading is hidden before the reply is inspected, so it clears even when response
                // is null and nothing else reaches the view.
                if (null !=mView){
                    mView.hideLoading(); //隐藏进度
                }

                MPLogger.debug("SSSSSSSSS", "===事件列表===onResponse: response=" + JSONObject.toJSONString(response));

                if (null != response) {

                    if (null != mView){
                        // Success needs a header whose errorCode is "0" plus a non-null body. "0"
                        // with a null body reports Error with the empty-data message. Any other
                        // code, or a null header, reports Error with the request-failed message.
                        // These statuses are the capitalised Success/Error, unlike the lowercase
                        // success/fail of the other methods.
                        if (null != response.header && response.header.errorCode.equals("0") ) {
                            if (null != mView && null != response.body){
                                mView.onResponseData("Success","0",response.body);
                            }else{
                                mView.onResponseData("Error","数据为空",response.body);
                            }

                        } else {
                            mView.onResponseData("Error","数据请求失败",response.body);
                        }
                    }
                }

            }

            @Override
            public boolean onFailure(int code, String error) {

                // A transport failure only hides loading and logs; the view gets no error status
                // from doGetData.
                if (null !=mView){
                    mView.hideLoading(); //隐藏进度
                }

                LoggerFactory.getTraceLogger().debug("SSSSSSSSS", "====onFailure: code=" + code + ",error=" + error);
                return false;
            }
        });
    }

    /**
     * Sends the FC0008 request with no loading indicator. Both callbacks only log, so neither the
     * body nor a failure reaches the view.
     */
    @Override
    public void doGetFutureData(Context context, String userId, String timeBegin, String timeEnd) {

        MPLogger.debug("SSSSSSSSS","==未来==事件列表==请求参数===userId="+userId+"==timeBegin="+timeBegin+"===timeEnd="+timeEnd);
        FC0008DoPostReq permissionRequest = (FC0008DoPostReq) FinanceRpcRequestModel.getFC0008Request(context,userId,timeBegin,timeEnd);

        performTaskForProgress(permissionRequest, FC0008ResultBean.class, new OnTaskCallback<FC0008ResultBean>() {
            @Override
            public void onResponse(FC0008ResultBean response) {

                MPLogger.debug("SSSSSSSSS", "==未来==事件列表===onResponse: response=" + JSONObject.toJSONString(response));

                if (null != response) {

                    if (null != mView){
                        if (null != response.header && response.header.errorCode.equals("0") ) {
                            if (null != mView && null != response.body){
                            }
                        } else {
                        }
                    }
                }

            }

            @Override
            public boolean onFailure(int code, String error) {

                LoggerFactory.getTraceLogger().debug("SSSSSSSSS", "=未来===onFailure: code=" + code + ",error=" + error);
                return false;
            }
        });


    }

    /**
     * needLoading only gates showLoading. hideLoading still runs on every reply and failure, so
     * with needLoading false the view gets hide calls with no matching show.
     */
    @Override
    public void doGetCalendarMark(Context context, String userId, String timeBegin, String timeEnd, boolean needLoading) {
        if (needLoading){
            if (null !=mView){
                mView.showLoading();
            }
        }

        MPLogger.debug("SSSSSSS","====TagList==请求参数===userId="+userId+"==timeBegin="+timeBegin+"===timeEnd="+timeEnd);

        FC0007DoPostReq postReq =  (FC0007DoPostReq) FinanceRpcRequestModel.getFC0007Request(context,userId,timeBegin,timeEnd);
        performTaskForProgress(postReq,FC0007ResultBean.class, new OnTaskCallback<FC0007ResultBean>() {
            @Override
            public void onResponse(FC0007ResultBean response) {
                if (null !=mView){
                    mView.hideLoading(); //隐藏进度
                }

                MPLogger.debug("SSSSSSS", "====TagList==onResponse: response=" + JSONObject.toJSONString(response));

                if (null != response) {

                    if (null != mView){
                        // errorCode "0" with a body passes success and the body. "0" with a null
                        // body gives fail with a fixed message. Another code gives fail with
                        // header.errorMsg, or "" when that is empty. A null header reaches the
                        // else branch but reports nothing, so the view only gets hideLoading.
                        if (null != response.header && response.header.errorCode.equals("0") ) {
                            if (null != response.body){
                                mView.onResponseTagData("success","",response.body);
                            }else{
                                mView.onResponseTagData("fail","数据返回异常",null);
                            }
                        } else {
                            if (null != response.header){
                                mView.onResponseTagData("fail", TextUtils.isEmpty(response.header.errorMsg) ? "" : response.header.errorMsg,null);
                            }
                        }
                    }
                }
            }

            @Override
            public boolean onFailure(int code, String error) {
                if (null !=mView){
                    mView.hideLoading(); //隐藏进度
                    // Unlike doGetData, a failure here is reported to the view, with the RPC error
                    // text added after a fixed prefix.
                    mView.onResponseTagData("fail","RPC调用异常："+error,null);
                }

                LoggerFactory.getTraceLogger().debug("SSSSSS", "====onFailure: code=" + code + ",error=" + error);
                return false;
            }
        });
    }


    /**
     * Batch-updates event states through FC0012, always showing loading first. Results come back
     * through onResponseData with lowercase success/fail and a null body, so that handler must
     * accept a null bean.
     */
    @Override
    public void doUpdateEventList(Context context,List<FC0012ParamBean> datas) {
        MPLogger.debug("SSSSSSS","====批量修改事件状态==请求参数====");
        if (null != mView){
            mView.showLoading();
        }
        FC0012DoPostReq postReq = (FC0012DoPostReq)FinanceRpcRequestModel.getFC0012Request(context,datas);
        performTaskForProgress(postReq,CommonResultBean.class, new OnTaskCallback<CommonResultBean>() {
            @Override
            public void onResponse(CommonResultBean response) {
                if (null !=mView){
                    mView.hideLoading(); //隐藏进度
                }

                MPLogger.debug("SSSSSSS", "====批量修改事件状态==onResponse: response=" + JSONObject.toJSONString(response));

                if (null != response) {
                    if (null != mView){
                        // The body is not checked because none is passed on. As in
                        // doGetCalendarMark, a null header reports nothing beyond hideLoading.
                        if (null != response.header && response.header.errorCode.equals("0") ) {

                            mView.onResponseData("success","",null);

                        } else {

                            if (null != response.header){
                                mView.onResponseData("fail",TextUtils.isEmpty(response.header.errorMsg) ? "" : response.header.errorMsg,null);
                            }
                        }
                    }
                }
            }

            @Override
            public boolean onFailure(int code, String error) {
                if (null !=mView){
                    mView.hideLoading(); //隐藏进度
                    // The RPC error text goes only to the log; the view gets a fixed message.
                    mView.onResponseData("fail","RPC调用异常",null);
                }

                LoggerFactory.getTraceLogger().debug("SSSSSS", "====onFailure: code=" + code + ",error=" + error);
                return false;
            }
        });
    }

    /**
     * Updates one event through FC0006 without touching loading or the view. Success and failure
     * are only written to the debug log, and only when a view is set, so callers get no completion
     * signal.
     */
    @Override
    public void doUpdateEvent(Context context, String toDoEventId, String noticeTime, String eventTypeId, String eventTitle) {
        MPLogger.debug("SSSSSSS","====修改单个事件状态==请求参数==toDoEventId="+toDoEventId+"=====noticeTime="+noticeTime+"===eventTypeId="+eventTypeId+"====eventTitle="+eventTitle );
        FC0006DoPostReq postReq = (FC0006DoPostReq)FinanceRpcRequestModel.getFC0006Request(context,toDoEventId,noticeTime,eventTypeId,eventTitle);

        performTaskForProgress(postReq,CommonResultBean.class, new OnTaskCallback<CommonResultBean>() {
            @Override
            public void onResponse(CommonResultBean response) {

                MPLogger.debug("SSSSSSS", "====修改单个事件状态==onResponse: response=" + JSONObject.toJSONString(response));

                if (null != response) {
                    if (null != mView){
                        if (null != response.header && response.header.errorCode.equals("0") ) {
                            MPLogger.debug("SSSSSSS", "====修改单个事件状态==请求参数=========成功==");

                        } else {
                            MPLogger.debug("SSSSSSS", "====修改单个事件状态==请求参数=========失败==");
                        }
                    }
                }
            }

            @Override
            public boolean onFailure(int code, String error) {

                LoggerFactory.getTraceLogger().debug("SSSSSS", "====onFailure: code=" + code + ",error=" + error);
                return false;
            }
        });
    }
}
