/*
 * Runnable that sends the UA0001 request and, on success, stores the parsed UA0001ResultBean in
 * AppCache under "ua0001Object" for other code to read. A failure leaves the cache as it was.
 */
package com.mobile.mbank.launcher.pipeline;

import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.model.UA0001ResultBean;
import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.common.api.net.RpcTaskHelper;
import com.mobile.mbank.common.api.net.interfaces.IResponseCallback;
import com.mobile.mbank.launcher.rpc.RpcRequestModel;

public class UserPermissionPipeline implements Runnable {
    @Override
    public void run() {
        BaseRequest baseRequest = RpcRequestModel.getUA0001Request();
        RpcTaskHelper.getInstance().performTask(baseRequest, UA0001ResultBean.class, new IResponseCallback<UA0001ResultBean>() {
            @Override
            public void onResponse(UA0001ResultBean responseResult) {
                AppCache.getInstance().putCache("ua0001Object", responseResult, false);
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }
}
