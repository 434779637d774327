/*
 * Calls onDoubleClick when a view gets exactly two clicks within 400 ms of the first.
 */
package com.mobile.mbank.common.api.utils;

import android.os.Handler;
import android.view.View;

public abstract class DoubleClickListener implements View.OnClickListener {
    private static final int TIMEOUT = 400; //  double click wait time 400ms

    private int clickCount = 0;
    /**
     * new Handler() binds to the creating thread's looper, so instances must be created on a
     * looper thread, normally the UI thread.
     */
    private Handler handler = new Handler();

    protected DoubleClickListener() {
    }

    @Override
    public void onClick(final View v) {
        clickCount++;
        // Every click posts a check, but the first one to run, 400 ms after the first click,
        // clears the rest and resets the count. Three clicks in that window count as none.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (clickCount == 2) {
                    onDoubleClick(v);
                }
                handler.removeCallbacksAndMessages(null);
                clickCount = 0;
            }
        }, TIMEOUT);
    }

    public abstract void onDoubleClick(View v);
}
