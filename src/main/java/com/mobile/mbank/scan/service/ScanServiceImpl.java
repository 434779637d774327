/*
 * Opens CustomScanActivity from a caller's activity in three ways. It can start it plainly, start
 * it after passing a result listener through a static setter on CustomScanActivity, or start it
 * for a result so the outcome comes back to the caller's onActivityResult.
 */
package com.mobile.mbank.scan.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mobile.mbank.common.api.service.ScanService;
import com.mobile.mbank.scan.CustomScanActivity;

public class ScanServiceImpl extends ScanService {
    @Override
    public void scanStart(Activity activity) {
        Intent intent = new Intent(activity, CustomScanActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void scanStart(Activity activity, ScanResultBackListener scanResultBackListener) {
        // The listener is set before startActivity, so it is in place by the time the scan screen
        // is created.
        CustomScanActivity.setScanResultBackListener(scanResultBackListener);
        Intent intent = new Intent(activity, CustomScanActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void scanStartForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CustomScanActivity.class);
        // Android returns a result only when requestCode is zero or more, so a negative code means
        // onActivityResult is never called.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle extras) {

    }

    @Override
    protected void onDestroy(Bundle extras) {

    }

}
