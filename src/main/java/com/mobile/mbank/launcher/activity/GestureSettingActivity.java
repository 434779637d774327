package com.mobile.mbank.launcher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.mobile.mbank.common.api.activity.BaseActivity;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.data.AppConfig;
import com.mobile.mbank.common.api.utils.PreferencesUtils;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.widget.GestureLockView;

/**
 * Sets the gesture password (opened by GestureSettingServiceImpl): a pattern of at least four dots,
 * drawn twice alike. Then the current account is marked as having the gesture lock, the pattern is
 * kept and the attempts are reset (the keys LoginPlugin reads and clears), and the screen returns
 * RESULT_OK with the extra result "1". Back returns RESULT_CANCELED.
 */
public class GestureSettingActivity extends BaseActivity implements GestureLockView.OnPatternListener {

    private static final int MIN_DOTS = 4;

    private TextView tvTip;
    private String firstPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_setting);
        tvTip = (TextView) findViewById(R.id.gesture_tip);
        GestureLockView lockView = (GestureLockView) findViewById(R.id.gesture_lock);
        // "1" hides the path, anything else shows it (as LoginPlugin.getGesturePathState reads it).
        lockView.setShowPath(!AppConfig.GESTURE_PATH_HIDE.equals(PreferencesUtils.getGesturePathState()));
        lockView.setOnPatternListener(this);
        // LoginPlugin reads the extra "result" of every answer, so Back returns an intent too.
        setResult(RESULT_CANCELED, new Intent());
    }

    @Override
    public void onPattern(String pattern) {
        if (pattern.length() < MIN_DOTS) {
            tvTip.setText(R.string.gesture_too_short);
        } else if (firstPattern == null) {
            firstPattern = pattern;
            tvTip.setText(R.string.gesture_draw_again);
        } else if (!firstPattern.equals(pattern)) {
            tvTip.setText(R.string.gesture_mismatch);
        } else {
            String account = PreferencesUtils.getPresentLoginAccount();
            PreferencesUtils.setOpenGestureLockAccount(account + ":" + account);
            AppCache.getInstance().putStorageData(AppConfig.GESTURE_PASSWORD, pattern);
            PreferencesUtils.setGestureRemainTime(AppConfig.GESTURE_REMAIN_TIME);
            setResult(RESULT_OK, new Intent().putExtra("result", "1"));
            finish();
        }
    }
}
