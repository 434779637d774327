package com.alipay.mobile.common.logging.api;

import android.util.Log;

import com.alipay.mobile.common.logging.api.behavor.Behavor;

/** Stand-in for the framework's behaviour (analytics) logger: writes each event to android.util.Log. */
public class BehavorLogger {

    public static final String TAG = "Behavor";

    public void event(String eventId, Behavor behavor) {
        Log.i(TAG, "event " + eventId + " " + behavor);
    }

    public void click(Behavor behavor) {
        Log.i(TAG, "click " + behavor);
    }

    public void openPage(Behavor behavor) {
        Log.i(TAG, "openPage " + behavor);
    }
}
