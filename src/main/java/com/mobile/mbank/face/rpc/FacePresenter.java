/*
 * Runs the two face-verification calls on behalf of a view. doGetBizToken and doVerify each build
 * a request through FaceRpcRequestModel and hand it to the inherited performTaskForProgress with a
 * typed callback. Each reply is translated into one view callback that carries a label, a status
 * string, and the bean on success or null otherwise. Both flows share the view reference, which is
 * fixed at construction.
 */
package com.mobile.mbank.face.rpc;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.mobile.mbank.common.api.presenter.BasePresenter;
import com.mobile.mbank.face.rpc.model.UR0059ResultBean;
import com.mobile.mbank.face.rpc.model.UR0060ResultBean;
import com.mobile.mbank.face.rpc.request.UR0059DoPostReq;
import com.mobile.mbank.face.rpc.request.UR0060DoPostReq;
import com.mpaas.mas.adapter.api.MPLogger;

public class FacePresenter extends BasePresenter implements FaceContract.presenter {

    /**
     * Receiver of every outcome; it may be null, so the response paths test it before each call.
     */
    private FaceContract.view mView;

    public FacePresenter(FaceContract.view view){
        mView = view;
    }
    @Override
    public void doGetBizToken(Context context, String liveness_type, String comparison_type, String force_compare, String sign, String sign_version, String idcard_name, String idcard_number, String uuid) {
        // The factory builds a UR0059DoPostReq, so the cast holds.
        UR0059DoPostReq baseRequest = (UR0059DoPostReq) FaceRpcRequestModel.getUR0059Request(context,liveness_type,comparison_type,force_compare,sign,sign_version,idcard_name,idcard_number,uuid);
        performTaskForProgress(baseRequest, UR0059ResultBean.class, new OnTaskCallback<UR0059ResultBean>() {
            @Override
            public void onResponse(UR0059ResultBean response) {
                MPLogger.debug("SSSSSSS", "login: onResponse: response="+ JSONObject.toJSONString(response));
                if(response!=null && mView != null){
                    // Success needs both a header and errorCode "0"; a non-empty biz_token then
                    // decides between passing the bean on and reporting "5999".
                    if(response.header!=null && response.header.errorCode.equals("0")) {
                        if (mView != null && !TextUtils.isEmpty(response.body.biz_token)) {
                            mView.onResponseBizToken("Success", "0", response);
                        } else {
                            mView.onResponseBizToken("Error", "5999", null);
                        }
                    }else {
                        if(mView  != null) {
                            // A missing header is reported as "5999"; otherwise the server's
                            // errorCode is passed through unchanged.
                            mView.onResponseBizToken("Error", response.header != null ? response.header.errorCode : "5999", null);
                        }
                    }
                }
            }

            @Override
            public boolean onFailure(int code, String error) {
                // Transport failures map to "5000" whatever code arrived; the code and message go
                // only to the trace log.
                mView.onResponseBizToken("Error","5000",null);
                LoggerFactory.getTraceLogger().debug("SSSSSS", "onFailure: code="+code+",error="+error);
                return false;
            }
        });
    }

    @Override
    public void doVerify(Context context, String sign, String sign_version, String biz_token, String fileName, String meglive_data) {
        UR0060DoPostReq baseRequest = (UR0060DoPostReq) FaceRpcRequestModel.getUR0060Request(context,sign,sign_version,biz_token,fileName,meglive_data);
        performTaskForProgress(baseRequest, UR0060ResultBean.class, new BasePresenter.OnTaskCallback<UR0060ResultBean>() {
            @Override
            public void onResponse(UR0060ResultBean response) {
                MPLogger.debug("SSSSSSS", "login: onResponse: response="+ JSONObject.toJSONString(response));
                if(response!=null && mView != null){
                    if(response.header!=null && response.header.errorCode.equals("0")) {
                        // Only result_code "1000" counts as success; any other value is reported
                        // to the view as Fail.
                        if (response.body.result_code.equals("1000") && mView != null) {
                            mView.onResponseVerify("Success", "0", response);
                        } else {
                            if(mView  != null) {
                                try{
                                    // The status is result_code plus one, so "1001" becomes
                                    // "1002"; a value parseInt rejects, such as "abc", throws
                                    // NumberFormatException and falls through to "1".
                                    mView.onResponseVerify("Fail", String.valueOf(Integer.parseInt(response.body.result_code)+1), null);
                                }catch (Exception e){
                                    mView.onResponseVerify("Fail", "1", null);
                                }
                            }
                        }
                    }else {
                        if(mView  != null) {
                            mView.onResponseVerify("Fail", response.header != null ? response.header.errorCode : "5999", null);
                        }
                    }
                }
            }

            @Override
            public boolean onFailure(int code, String error) {
                if(mView  != null) {
                    // Unlike the token flow, the raw failure code is passed to the view as the
                    // status.
                    mView.onResponseVerify("Fail", String.valueOf(code), null);
                }
                LoggerFactory.getTraceLogger().debug("SSSSSS", "onFailure: code="+code+",error="+error);
                return false;
            }
        });
    }
}
