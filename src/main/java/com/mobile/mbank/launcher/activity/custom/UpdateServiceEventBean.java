/*
 * Plain holder that pairs an Activity with an H5 bridge context through two public mutable fields.
 */
package com.mobile.mbank.launcher.activity.custom;

import android.app.Activity;

import com.alipay.mobile.h5container.api.H5BridgeContext;

public class UpdateServiceEventBean{
    public Activity activity;
    public H5BridgeContext bridgeContext;
}
