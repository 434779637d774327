/*
 * Tests that start the main screen with the saved user, tap one tab bar button, and wait for texts
 * from the gateway answers to appear in the main screen's view tree. open() sets the s and screen
 * fields that every later step reads, so it has to run first in each test. After a recreate,
 * screen must be read again from the new activity before shows() is used.
 */
package com.mobile.mbank.launcher.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.launcher.R;
import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.mobile.mbank.launcher.activity.IndexActivity;
import com.mobile.mbank.launcher.activity.IndexActivity_;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Each tab of the main screen, opened from the tab bar after the start. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /**
     * Both fields are set by open(); screen is the decor view that shows() searches.
     */
    private Screens s;
    private View screen;

    private void open(int tab) {
        Screens.savedUser(MainScreenTest.USER);
        s = Screens.start();
        screen = s.top(IndexActivity_.class).getWindow().getDecorView();
        s.tap(tab);
    }

    private void shows(String text) {
        // Waits until some text in the main screen's view tree equals the given text exactly.
        s.await(() -> Screens.texts(screen).contains(text));
    }

    @After
    public void tearDown() {
        Screens.done();
    }

    @Test
    public void financeAndLifeAskForTheirPageTypes() {
        open(R.id.tab_finance);
        // Finance and life each request their page type, 02 and 03, when first opened.
        s.request("com.alnoria.queryPageInfoByPageTypeForLB", "\"pageType\":\"02\"");
        shows("村务公开");
        s.tap(R.id.tab_life);
        s.request("com.alnoria.queryPageInfoByPageTypeForLB", "\"pageType\":\"03\"");
    }

    @Test
    public void creditCardListsItsModulesAndATapOpensItsPage() {
        open(R.id.tab_credit_card);
        // The credit-card tab's MP2084 request carries a floor version, and its answer sets the
        // image base URL checked next.
        s.request("com.alnoria.MP2084", "\"floorVersion\"");
        s.await(() -> "https://bank.example/mps/".equals(AppCache.getInstance().getMPSImageUrl()));
        shows("额度管理");
        // The search is narrowed to the tv_mine_menu view, so the tap lands on the menu item
        // label.
        s.tap(Screens.find(screen, "账单查询", R.id.tv_mine_menu));
        s.await(() -> s.top() instanceof H5Activity && ((H5Activity) s.top()).getH5Page().getUrl().contains("hf_credit/bill"));
    }

    @Test
    public void appsShowTheMenuGroupsThatHaveMenus() {
        open(R.id.tab_apps);
        s.request("com.alnoria.JC0018", "\"parentMenuCode\":\"0004\"");
        shows("财务公开");
        List<String> texts = Screens.texts(screen);
        assertTrue(texts.contains("便民服务"));
        // A menu group with no menus is left out, while groups with menus are shown.
        assertFalse(texts.contains("空分组"));
    }

    @Test
    public void newsShowsTheMenuTabsAndTheSectionList() {
        open(R.id.tab_news);
        shows("春耕补贴开始申请");
        List<String> texts = Screens.texts(screen);
        assertTrue(texts.contains("村务公开"));
        assertTrue(texts.contains("阅读量:1万+"));
        assertTrue(texts.contains("阅读量:99"));
    }

    @Test
    public void newsWithNoMenusOpensAndItsSearchSaysSo() {
        // An empty menu list for every JC0018 request, set before the start.
        Screens.gateway("com.alnoria.JC0018", "{\"header\":{\"errorCode\":\"0\",\"errorMsg\":\"success\"},\"body\":{\"menu_list\":[]}}");
        open(R.id.tab_news);
        s.request("com.alnoria.JC0018", "\"parentMenuCode\":\"0002\"");
        s.waitFor(500);
        s.tap(R.id.searchbar);
        // Searching with no menus loaded shows a toast and opens nothing.
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabsMadeBeforeTheScreenIsRecreatedShowTheirPagesAgain() {
        open(R.id.tab_finance);
        shows("村务公开");
        // Visits every tab, so each tab's fragment exists before the activity is recreated.
        for (int tab : new int[]{R.id.tab_credit_card, R.id.tab_life, R.id.tab_apps, R.id.tab_mine, R.id.tab_home}) {
            s.tap(tab);
        }
        s.top().recreate();
        s.settle();
        // The old decor view belongs to the activity before recreate, so it is read again before
        // shows() is used.
        screen = s.top(IndexActivity_.class).getWindow().getDecorView();
        s.tap(R.id.tab_finance);
        shows("村务公开");
        s.tap(R.id.tab_credit_card);
        shows("额度管理");
        s.tap(R.id.tab_life);
        shows("村务公开");
        s.tap(R.id.tab_apps);
        shows("财务公开");
        s.tap(R.id.tab_mine);
        shows("张三");
    }

    @Test
    public void mineShowsTheUserAndTheCountsAndLogsOut() {
        open(R.id.tab_mine);
        shows("张三");
        s.request("com.alnoria.getMyInfo", "\"userId\":\"10001\"");
        List<String> texts = Screens.texts(screen);
        assertTrue(texts.contains("东城区"));
        assertEquals("5", ((android.widget.TextView) s.view(R.id.mt_follow).findViewById(R.id.tv_count)).getText().toString());
        s.tap(R.id.mine_logout_btn);
        s.tap(Screens.find(Screens.dialog("确定退出登录吗？").getWindow().getDecorView(), "确定", 0));
        // After logout the main screen is back on the home fragment and the cache reports no
        // login.
        assertEquals(IndexActivity.FRAGMENT_HOME, s.top(IndexActivity_.class).getCurrentFragmentTag());
        assertFalse(AppCache.getInstance().isLogin());
    }
}
