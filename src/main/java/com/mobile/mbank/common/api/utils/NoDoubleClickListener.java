package com.mobile.mbank.common.api.utils;

import android.view.View;

/**
 * Click listener that drops a click arriving less than MIN_CLICK_DELAY_TIME after the last one.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = android.os.SystemClock.elapsedRealtime();
        if (lastClickTime == 0 || currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
