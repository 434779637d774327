package com.mobile.mbank.launcher.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mobile.mbank.common.api.service.GestureSettingService;
import com.mobile.mbank.launcher.activity.GestureSettingActivity;

/**
 * The gesture setting service that the H5 login plugin finds by its interface (registered in
 * assets/metainfo/launcher.xml): it opens the launcher's gesture setting screen for the result
 * that LoginPlugin.onGetResult answers (request code 135).
 */
public class GestureSettingServiceImpl extends GestureSettingService {

    @Override
    protected void onCreate(Bundle params) {
    }

    @Override
    protected void onDestroy(Bundle params) {
    }

    @Override
    public void setGestureForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, GestureSettingActivity.class), 135);
    }
}
