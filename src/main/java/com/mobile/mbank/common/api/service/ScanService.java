/*
 * Service contract for starting the code scanner in one of three ways: plainly, with a listener
 * that gets the scanned text, a cancel or a failure, or for an activity result under the caller's
 * requestCode.
 */
package com.mobile.mbank.common.api.service;

import android.app.Activity;

import com.alipay.mobile.framework.service.ext.ExternalService;

/**
 * Opens the code scanner.
 */
public abstract class ScanService extends ExternalService {

    public interface ScanResultBackListener {
        void onSuccess(String result);

        void onCancel();

        void onFail();
    }

    public abstract void scanStart(Activity activity);

    public abstract void scanStart(Activity activity, ScanResultBackListener scanResultBackListener);

    public abstract void scanStartForResult(Activity activity, int requestCode);
}
