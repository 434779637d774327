/*
 * Covers the main screen after a start with a saved user. It checks the home tab's floors from the
 * page-info request and tab switching, both by tap and by the WHICH_TAB bus event. It also checks
 * that fragments stay consistent when the activity is recreated. USER is the cached login answer
 * that the other test classes reuse. One test replaces the page-info answer to see that the floors
 * follow the gateway data and that a row opens its link in an H5 page.
 */
package com.mobile.mbank.launcher.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.activity.IndexActivity;
import com.mobile.mbank.launcher.activity.IndexActivity_;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.simple.eventbus.EventBus;

/** The main screen from the start: the home tab's floors, the tab bar, the tab an H5 page asks for. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The body's user_id matches the id savedUser stores, and the news search test asserts that
     * this id is sent.
     */
    static final String USER = "{\"header\":{\"errorCode\":\"0\"},\"body\":{\"user_id\":\"10001\",\"mp_sId\":\"S-10001\","
            + "\"mobile_no\":\"13800138000\",\"user_name\":\"张三\",\"addr_code\":\"110101001001\",\"addr_name\":\"东城区\"}}";

    @After
    public void tearDown() {
        Screens.done();
    }

    /** The main screen made again (a configuration change, a restored process) keeps one copy of each page, one shown. */
    @Test
    public void aRecreatedMainScreenKeepsOnePageOfEach() {
        Screens.savedUser(USER);
        Screens s = Screens.start();
        s.top(IndexActivity_.class);
        s.tap(R.id.tab_finance);
        // The last controller in the stack is the main screen just tapped; recreate on it destroys
        // and rebuilds that activity.
        org.robolectric.android.controller.ActivityController<?> c = s.stack.get(s.stack.size() - 1);
        c.recreate();
        s.settle();
        java.util.List<android.support.v4.app.Fragment> pages = ((IndexActivity_) c.get()).getSupportFragmentManager().getFragments();
        // Home and finance are the only pages opened, so exactly two fragments must survive, with
        // exactly one of them visible.
        assertEquals(2, pages.size());
        assertEquals(1, pages.stream().filter(f -> !f.isHidden()).count());
    }

    @Test
    public void homeShowsTheFloorsAndTheTabsSwitch() {
        Screens.savedUser(USER);
        Screens s = Screens.start();
        IndexActivity_ main = s.top(IndexActivity_.class);
        View screen = main.getWindow().getDecorView();
        s.await(() -> Screens.texts(screen).contains("村务公开"));
        s.request("com.alnoria.queryPageInfoByPageTypeForLB", "\"pageType\":\"00\"");

        s.tap(R.id.tab_finance);
        assertEquals(IndexActivity.FRAGMENT_FINANCE, main.getCurrentFragmentTag());
        // The event carries the tab name as the object and WHICH_TAB as the tag; a name with no
        // matching tab, such as "nowhere", falls back to home.
        EventBus.getDefault().post("me", "WHICH_TAB");
        s.settle();
        assertEquals(IndexActivity.FRAGMENT_MINE, main.getCurrentFragmentTag());
        EventBus.getDefault().post("nowhere", "WHICH_TAB");
        s.settle();
        assertEquals(IndexActivity.FRAGMENT_HOME, main.getCurrentFragmentTag());
    }

    @Test
    public void anotherPageAnswerGivesOtherFloorsAndARowOpensItsLink() {
        // This answer replaces the default page-info one, so the default floor text must be absent
        // and only this one floor shown.
        Screens.gateway("com.alnoria.queryPageInfoByPageTypeForLB", "{\"header\":{\"errorCode\":\"0\"},\"body\":{\"modelType\":\"c\","
                + "\"floorInfoList\":[{\"floorType\":\"06\",\"styleType\":\"01\",\"picPositionType\":\"0\",\"styleInfoList\":[{\"title\":\"理财精选\",\"subTitle\":\"稳健\",\"picPositionType\":\"0\","
                + "\"picLink\":\"https://bank.example/fund\",\"picLinkType\":\"3\",\"isLoginNeeded\":\"-1\"}]}]}}");
        Screens.savedUser(USER);
        Screens s = Screens.start();
        View screen = s.top(IndexActivity_.class).getWindow().getDecorView();
        s.await(() -> Screens.texts(screen).contains("理财精选"));
        assertFalse(Screens.texts(screen).contains("村务公开"));
        // find matches a shown text view reading the title exactly, and tap climbs to the first
        // parent that has a click listener.
        s.tap(Screens.find(screen, "理财精选", 0));
        s.await(() -> s.top() instanceof H5Activity && "https://bank.example/fund".equals(((H5Activity) s.top()).getH5Page().getUrl()));
    }
}
