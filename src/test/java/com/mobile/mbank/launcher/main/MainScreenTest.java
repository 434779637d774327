package com.mobile.mbank.launcher.main;

import static org.junit.Assert.assertEquals;

import com.mobile.mbank.launcher.activity.IndexActivity;
import com.mobile.mbank.launcher.activity.IndexActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    static final String USER = "{\"header\":{\"errorCode\":\"0\"},\"body\":{\"user_id\":\"10001\",\"mp_sId\":\"S-10001\","
            + "\"mobile_no\":\"13800138000\",\"user_name\":\"张三\",\"addr_code\":\"110101001001\",\"addr_name\":\"东城区\"}}";

    @Test
    public void savedUserSeesTheHomeTab() {
        ShadowLog.stream = System.out;
        Screens.savedUser(USER);
        Screens s = Screens.start();
        IndexActivity_ main = s.top(IndexActivity_.class);
        s.waitFor(2000);
        assertEquals(IndexActivity.FRAGMENT_HOME, main.getCurrentFragmentTag());
    }
}
