/*
 * Drives gesture-password setup end to end through the JSAPI bridge. With a saved user the app
 * starts, an H5 call opens the gesture screen, and touches are fed straight to the lock view. Each
 * drawing is checked through the tip text the screen shows. The final state is read through the
 * same getGestureOnOff call that returned false before the setup.
 */
package com.mobile.mbank.launcher.main;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.mobile.mbank.common.api.utils.PreferencesUtils;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.activity.GestureSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The gesture password set from an H5 page (LoginPlugin's pushGestureSetting), after the start. */
@RunWith(RobolectricTestRunner.class)
public class GestureSettingTest {

    @After
    public void tearDown() {
        Screens.done();
    }

    @Test
    public void patternDrawnTwiceTurnsTheGestureOn() {
        Screens.savedUser(MainScreenTest.USER);
        Screens s = Screens.start();
        // the account of an earlier sign-in
        PreferencesUtils.setPresentLoginAccount("13800000001");
        assertEquals(false, s.jsapi("getGestureOnOff", "{}").get(0).getBoolean("result"));

        // The answers list is filled only when the setting finishes, which is why the test later
        // waits for it to be non-empty.
        List<JSONObject> answers = s.jsapi("pushGestureSetting", "{\"type\":\"1\"}");
        s.top(GestureSettingActivity.class);
        draw(s, 0, 1, 2, 5);
        assertEquals("请再次绘制手势密码", tip(s));
        // Three dots fall below the four-dot minimum, so the first pattern stays pending.
        draw(s, 0, 1, 2);
        assertEquals("至少连接4个点，请重新绘制", tip(s));
        draw(s, 0, 1, 2, 4);
        assertEquals("与上次绘制不一致，请重新绘制", tip(s));
        // The mismatch did not discard the first pattern, so drawing 0-1-2-5 again completes the
        // setup.
        draw(s, 0, 1, 2, 5);
        s.await(() -> !answers.isEmpty());
        assertEquals("0", answers.get(0).getString("error"));
        assertEquals(true, s.jsapi("getGestureOnOff", "{}").get(0).getBoolean("result"));
    }

    /** A finger from dot to dot (0-8, row by row) over the pattern. */
    private static void draw(Screens s, int... dots) {
        View v = s.view(R.id.gesture_lock);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            // A single dot would send only ACTION_DOWN, since the first index is tested first.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each dot maps to the centre of its cell in a 3x3 grid: dot 5 is column 2, row 1, so
            // x = width*5/6 and y = height*3/6.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action,
                    v.getWidth() * (dots[i] % 3 * 2 + 1) / 6f, v.getHeight() * (dots[i] / 3 * 2 + 1) / 6f, 0));
        }
        s.settle();
    }

    private static String tip(Screens s) {
        return ((TextView) s.view(R.id.gesture_tip)).getText().toString();
    }
}
