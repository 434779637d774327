/*
 * Runs an mPaaS Nebula check that updates every offline H5 package and logs the update outcome to
 * the trace log.
 */
package com.mobile.mbank.h5service.pipeline;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.mpaas.nebula.adapter.api.MpaasNebulaUpdateCallback;

public class AmrUpdatePipeline implements Runnable {
    private final String TAG = "AmrAppUpdate";
    @Override
    public void run() {
        LoggerFactory.getTraceLogger().info(TAG, "离线包更新");
        // The update runs asynchronously, so run() returns at once; the callback only logs the
        // result.
        MPNebula.updateAllApp(new MpaasNebulaUpdateCallback() {
            @Override
            public void onResult(boolean updateSuccess, boolean isLimit) {
                // The callback's own onResult runs first, and only then is the outcome logged.
                super.onResult(updateSuccess, isLimit);
                LoggerFactory.getTraceLogger().info(TAG, "updateSuccess:" + updateSuccess + "-----------isLimit:" + isLimit);
            }
        });
    }
}
