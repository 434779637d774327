package com.mobile.mbank.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSON;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.data.AppPreference;
import com.mobile.mbank.common.api.model.UserBean;
import com.mobile.mbank.launcher.activity.GuideActivity_;
import com.mobile.mbank.launcher.activity.IndexActivity_;
import com.mobile.mbank.launcher.activity.StartLoginActivity;
import com.mobile.mbank.launcher.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {

    /** The start: the splash, the guide on a first run (remembered), then the start-login screen. */
    @Test
    public void firstStartReachesStartLogin() {
        Phone.toStartLogin();
        assertEquals("1", AppPreference.getInstance().getSharePreferences("onLoad", "0"));
    }

    /** 跳过 leaves the splash at once, and the countdown, stopped, opens no second screen at its end. */
    @Test
    public void skipOpensTheNextScreenOnce() throws InterruptedException {
        Phone p = Phone.host().splash().tap(R.id.tv_welcome_time);
        assertTrue(p.top.isFinishing());
        p.next(GuideActivity_.class);
        p.next(StartLoginActivity.class);
        for (int i = 0; i < 200; i++) {
            Phone.idle();
            Thread.sleep(20);
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /** On a later start with no saved user the splash ends as it opens the start-login screen, so Back leaves. */
    @Test
    public void laterStartWithoutUserEndsTheSplash() {
        Phone p = Phone.host();
        AppPreference.getInstance().setSharedPreferences("onLoad", "1");
        p.splash();
        android.app.Activity splash = p.top;
        p.next(StartLoginActivity.class);
        assertTrue(splash.isFinishing());
    }

    /** On a later start a saved user (an earlier login) routes the splash straight to the main screen. */
    @Test
    public void savedUserStartsOnTheMainScreen() throws Exception {
        Phone p = Phone.host();
        AppPreference.getInstance().setSharedPreferences("onLoad", "1");
        SPUtils.putString(RuntimeEnvironment.getApplication(), "userId", "10001");
        String login = new String(Files.readAllBytes(Paths.get("src/test/resources/gateway/com.alnoria.login.json")), StandardCharsets.UTF_8);
        AppCache.getInstance().putCache("userinfo", JSON.parseObject(login, UserBean.class), true);
        p.splash().next(IndexActivity_.class);
    }
}
