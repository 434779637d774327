/*
 * Service contract for showing the payment code from an activity, with results reported through
 * PayCodeCallBackListener: dialog dismissed, finished or failed.
 */
package com.mobile.mbank.common.api.service;

import android.app.Activity;

import com.alipay.mobile.framework.service.ext.ExternalService;

/**
 * Opens the payment code.
 */
public abstract class PayCodeService extends ExternalService {

    public interface PayCodeCallBackListener {
        void dialogDismiss();

        void onFinish();

        void onFailed();
    }

    public abstract void openPayCode(Activity activity, PayCodeCallBackListener payCodeCallBackListener);
}
