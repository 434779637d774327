/*
 * Activity that tries to give the status bar a transparent colour in dark mode and then finishes
 * inside onCreate, so it never stays on screen. Styling errors are swallowed so that finish still
 * runs.
 */
package com.mobile.mbank.push;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mobile.mbank.common.api.utils.StatusBarUtil;

public class TransparentForPushJumpActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            StatusBarUtil.setStatusColor(this, getResources().getColor(R.color.transparent));
            StatusBarUtil.setStatusBarDarkMode(this.getWindow(), true);
        } catch (Exception e) {
        }
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
