package com.mobile.mbank.common.api.utils;

import android.content.Context;
import android.widget.Toast;

import com.mobile.mbank.common.api.view.ABToast;

/**
 * Shows the app's toast (ABToast) in the centre of the screen.
 */
public class ToastUtil {

    /**
     * @param type kept by the callers (always 2); the message is shown centred for a short time.
     */
    public static void showToast(Context context, int type, String msg) {
        showCenterToast(context, msg);
    }

    public static void showCenterToast(Context context, String msg) {
        showCenterToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showCenterToast(Context context, int resId) {
        if (context != null) {
            showCenterToast(context, context.getString(resId));
        }
    }

    public static void showCenterToast(Context context, String msg, int duration) {
        if (context == null || android.text.TextUtils.isEmpty(msg)) {
            return;
        }
        ABToast.makeToast(context, msg, duration, ABToast.Gravity_CENTER).show();
    }
}
