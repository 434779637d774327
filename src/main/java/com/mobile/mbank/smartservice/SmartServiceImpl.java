package com.mobile.mbank.smartservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mobile.mbank.common.api.service.SmartService;
import com.mobile.mbank.smartservice.JCWrapper.JCManager;
import com.mobile.mbank.smartservice.activity.ServiceListActivity;

/**
 * The smart service (video customer service) as the app finds it by its interface: it readies the
 * call-centre client once and opens the service list.
 */
public class SmartServiceImpl extends SmartService {
    @Override
    public void init(Context context) {
        VccApplication.init(context);
        if (JCManager.getInstance().client == null) {
            JCManager.getInstance().initialize(context.getApplicationContext());
        }
    }

    @Override
    public void start(Context context) {
        init(context);
        Intent intent = new Intent(context, ServiceListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
