package com.mobile.mbank.h5service.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.mobile.mbank.common.api.service.MiniAppService;
import com.mobile.mbank.h5service.provider.H5MiniAppViewProviderImpl;
import com.mpaas.nebula.adapter.api.MPNebula;

public class MiniAppServiceImpl extends MiniAppService {

    @Override
    protected void onCreate(Bundle bundle) {

    }

    @Override
    protected void onDestroy(Bundle bundle) {

    }

    @Override
    public void openMiniApp(String linkContent, Bundle param) {
        if(!TextUtils.isEmpty(linkContent)){
            MPNebula.setCustomViewProvider(new H5MiniAppViewProviderImpl());
            MicroApplicationContext context=LauncherApplicationAgent.getInstance().getMicroApplicationContext();
            context.startApp(null,linkContent, param);
        }
    }
}
