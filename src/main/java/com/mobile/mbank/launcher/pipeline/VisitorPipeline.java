/*
 * Runnable that reports a device once: it keys stored data by the device's utdid and sends the
 * UC0001 request only while that key does not yet hold the marker value.
 */
package com.mobile.mbank.launcher.pipeline;

import android.text.TextUtils;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.common.api.net.RpcTaskHelper;
import com.mobile.mbank.common.api.net.interfaces.IResponseCallback;
import com.mobile.mbank.launcher.rpc.RpcRequestModel;
import com.ut.device.UTDevice;

import org.json.JSONObject;

public class VisitorPipeline implements Runnable {
    @Override
    public void run() {
        final String key = UTDevice.getUtdid(LauncherApplicationAgent.getInstance().getApplicationContext());
        final String visitor = "TAG";
        // The marker is written only in onResponse, so after a failure the key stays unmarked and
        // the next run sends the request again; after one success, later runs skip it.
        if (!TextUtils.equals(AppCache.getInstance().getStorageData(key), visitor)) {
            BaseRequest baseRequest = RpcRequestModel.getUC0001Request();
            RpcTaskHelper.getInstance().performTask(baseRequest, JSONObject.class, new IResponseCallback<JSONObject>() {
                @Override
                public void onResponse(JSONObject responseResult) {
                    AppCache.getInstance().putStorageData(key, visitor);
                }

                @Override
                public void onFailure(int code, String msg) {

                }
            });
        }

    }
}
