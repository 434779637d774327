// Stand-in for the CountDownButton library (not served): a Button that, once clicked while its
// countdown is enabled, shows the seconds left and stays disabled until they run out.
package com.white.countdownbutton;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

public class CountDownButton extends Button {

    private static final long COUNT_DOWN_MS = 60000L;
    private static final long INTERVAL_MS = 1000L;

    private boolean enableCountDown = true;
    private CountDownTimer timer;
    private CharSequence normalText;

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableCountDown(boolean enableCountDown) {
        this.enableCountDown = enableCountDown;
    }

    /** The click listener runs first; it decides, through setEnableCountDown, whether to count. */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (enableCountDown && timer == null) {
            start();
        }
        return handled;
    }

    private void start() {
        normalText = getText();
        setEnabled(false);
        timer = new CountDownTimer(COUNT_DOWN_MS, INTERVAL_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                stop();
            }
        }.start();
    }

    private void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            setText(normalText);
            setEnabled(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
