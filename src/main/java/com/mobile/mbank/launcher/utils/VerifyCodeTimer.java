/*
 * Drives a countdown on a TextView that acts as a resend button for a verification code. Each tick
 * writes the remaining seconds through a caller-supplied format string, uses the waiting color and
 * makes the view unclickable. Finishing writes "重新发送" in the click color and makes the view
 * clickable again. Both callbacks read the tips text and both colors, so the three setters must be
 * called before start().
 */
package com.mobile.mbank.launcher.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.ColorRes;
import android.widget.TextView;

/**
 * 验证码计时器
 */
public class VerifyCodeTimer extends CountDownTimer {
    private String countTips;
    private TextView textView;
    private Context context;
    @ColorRes
    private int waitingTextColor;
    @ColorRes
    private int clickTextColor;

    public VerifyCodeTimer(Context context, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.context = context;
    }

    public void setCountTips(String countTips) {
        this.countTips = countTips;
    }

    public void setClickTextColor(@ColorRes int clickTextColor) {
        this.clickTextColor = clickTextColor;
    }

    public void setWaitingTextColor(@ColorRes int waitingTextColor) {
        this.waitingTextColor = waitingTextColor;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59,500 ms left shows 59. countTips needs one integer
        // placeholder such as %d for this long argument.
        setButtonInfo(String.format(countTips, millisUntilFinished / 1000), waitingTextColor, false);
    }

    @Override
    public void onFinish() {
        setButtonInfo("重新发送", clickTextColor, true);
    }

    private void setButtonInfo(String content, @ColorRes int color, boolean isClick) {
        textView.setText(content);
        // Both colors are resource ids resolved through the context's resources on every call, not
        // raw color values.
        textView.setTextColor(context.getResources().getColor(color));
        textView.setClickable(isClick);
    }
}
