/*
 * Runnable that sends the UR0052 request through RpcTaskHelper and expects a String reply; both
 * callbacks are empty, so the reply and any failure are discarded.
 */
package com.mobile.mbank.launcher.pipeline;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.common.api.net.RpcTaskHelper;
import com.mobile.mbank.common.api.net.interfaces.IResponseCallback;
import com.mobile.mbank.launcher.rpc.RpcRequestModel;

public class NewUserPipeline implements Runnable {
    @Override
    public void run() {
        BaseRequest baseRequest = RpcRequestModel.getUR0052Request();
        RpcTaskHelper.getInstance().performTask(baseRequest, String.class, new IResponseCallback<String>() {
            @Override
            public void onResponse(String responseResult) {

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }
}
