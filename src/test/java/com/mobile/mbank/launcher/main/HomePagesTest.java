/*
 * Starts the main screen with a chosen home-page type and checks what each type loads and shows.
 * The config value is passed in as a system property before the start. Gateway answers come from
 * the default folder unless a test replaces one operation's file. Requests are checked through the
 * gateway's log lines.
 */
package com.mobile.mbank.launcher.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.activity.IndexActivity_;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The home tab's other pages, as the config value "homePage" names them. */
@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {

    private Screens s;
    private View screen;

    /**
     * savedUser first clears the singletons an earlier test left, so the config and the start come
     * after it.
     */
    private void start(String homePage) {
        Screens.savedUser(MainScreenTest.USER);
        Screens.config("homePage", homePage);
        s = Screens.start();
        screen = s.top(IndexActivity_.class).getWindow().getDecorView();
    }

    @After
    public void tearDown() {
        Screens.done();
    }

    @Test
    public void villageHomeShowsTopicsForumAndNotice() {
        start("IndexHomeCopyFragment");
        s.await(() -> Screens.shows(screen, "村里的新路修好了") && Screens.shows(screen, "村务公开"));
        android.support.v7.widget.RecyclerView floors = screen.findViewById(R.id.rl_louceng_content);
        // Scrolling to the last floor brings the lower floors on screen so their texts can appear.
        floors.scrollToPosition(floors.getAdapter().getItemCount() - 1);
        s.await(() -> Screens.shows(screen, "#乡村振兴#") && Screens.shows(screen, "最新消息提醒，请尽快完成！！"));
        s.request("com.alnoria.WD0002", "\"parent_menu_code\":\"00012\"");
    }

    @Test
    public void villageForumWithNoPostsShowsNone() {
        // The replaced WD0002 answer has an empty threads_list, so the forum should show no post
        // author.
        Screens.gateway("com.alnoria.WD0002", "{\"header\":{\"errorCode\":\"0\",\"errorMsg\":\"success\"},\"body\":{\"threads_list\":[]}}");
        start("IndexHomeCopyFragment");
        s.await(() -> Screens.shows(screen, "村务公开"));
        s.request("com.alnoria.WD0002", "\"parent_menu_code\":\"00012\"");
        // Half a second of clock lets the list render before the absence is asserted, since an
        // await cannot wait for something missing.
        s.waitFor(500);
        assertFalse(Screens.shows(screen, "测试用户0001"));
    }

    @Test
    public void commonPageShowsTheHomePageType() {
        start("IndexCommonFragment");
        s.request("com.alnoria.queryPageInfoByPageTypeForLB", "\"pageType\":\"00\"");
        s.await(() -> Screens.texts(screen).contains("村务公开"));
    }
}
