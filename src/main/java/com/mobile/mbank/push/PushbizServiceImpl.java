/*
 * Exposes push binding, unbinding and token reporting as a service by forwarding each call to the
 * PushManager_ instance built from a stored context. onCreate captures that context, so it must
 * run before any of the other methods.
 */
package com.mobile.mbank.push;

import android.content.Context;
import android.os.Bundle;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.service.PushBizService;

public class PushbizServiceImpl extends PushBizService {
    private Context mContext;

    public void doBind(String userId) {
        PushManager_.getInstance_(mContext).doBind(userId);
    }

    public void doUnBind(String userId) {
        PushManager_.getInstance_(mContext).doUnBind(userId);
    }

    public void doReportToken() {
        PushManager_.getInstance_(mContext).doReportToken();

    }

    @Override
    protected void onCreate(Bundle extras) {
        // The application context lives as long as the process, so it stays valid for later bind,
        // unbind and report calls.
        mContext = LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    @Override
    protected void onDestroy(Bundle extras) {

    }
}
