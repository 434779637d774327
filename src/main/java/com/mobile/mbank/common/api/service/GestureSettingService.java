package com.mobile.mbank.common.api.service;

import android.app.Activity;

import com.alipay.mobile.framework.service.ext.ExternalService;

/**
 * Opens the gesture password setting for a result.
 */
public abstract class GestureSettingService extends ExternalService {

    public abstract void setGestureForResult(Activity activity);
}
