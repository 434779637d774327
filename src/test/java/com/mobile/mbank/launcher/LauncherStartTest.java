package com.mobile.mbank.launcher;

import static org.junit.Assert.assertEquals;

import com.mobile.mbank.common.api.data.AppPreference;
import com.mobile.mbank.launcher.activity.GuideActivity_;
import com.mobile.mbank.launcher.activity.IndexActivity_;
import com.mobile.mbank.launcher.activity.SplashActivity;
import com.mobile.mbank.launcher.activity.StartLoginActivity;
import com.mobile.mbank.launcher.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Needs the start classes (they wait for h5nebula): test-excluded until they compile. */
@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {

    /** The app starts from its launcher: splash, the guide on a first run, then the start-login screen. */
    @Test
    public void firstStartReachesStartLogin() {
        Phone p = new Phone().start();
        p.next(SplashActivity.class);
        p.next(GuideActivity_.class);
        p.next(StartLoginActivity.class);
        assertEquals("1", AppPreference.getInstance().getSharePreferences("onLoad", "0"));
    }

    /** On a later start a saved user id routes the splash straight to the main screen. */
    @Test
    public void savedUserStartsOnTheMainScreen() {
        Phone p = new Phone().start();
        AppPreference.getInstance().setSharedPreferences("onLoad", "1");
        SPUtils.putString(RuntimeEnvironment.getApplication(), "userId", "10001");
        p.next(SplashActivity.class);
        p.next(IndexActivity_.class);
    }
}
