package com.mobile.mbank.common.api.service;

import android.app.Activity;

import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.framework.service.ext.ExternalService;

/**
 * Device location. Without a listener each fix is stored in AppCache; with one the caller gets it.
 */
public abstract class LocationService extends ExternalService {

    public abstract void requestLocation(Activity activity);

    public abstract void requestLocation(Activity activity, LBSLocationListener listener);
}
