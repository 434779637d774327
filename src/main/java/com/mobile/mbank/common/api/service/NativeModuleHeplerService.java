package com.mobile.mbank.common.api.service;

import android.content.Context;

import com.alipay.mobile.framework.service.ext.ExternalService;

/**
 * Opens a native module named by an "app://..." URL.
 */
public abstract class NativeModuleHeplerService extends ExternalService {

    public abstract void startNativeModule(Context context, String url, boolean needLogin);
}
