package com.mobile.mbank.launcher;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.data.AppPreference;
import com.mobile.mbank.common.api.model.UserBean;
import com.mobile.mbank.launcher.activity.IndexActivity_;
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
