/*
 * Runs the launcher's IndexActivity_ under Robolectric with the common fragment as home page, a
 * saved user and a canned page-info gateway reply, then works through the rendered page. Each test
 * calls start, which registers these stubs, launches through Screens.start, and waits until a
 * floor title has rendered. tearDown calls Screens.done after every test. The tests cover title
 * bar entries with an invalid colour, picking a city so that the page request is sent again, and
 * removing a module on the customisation screen.
 */
package com.mobile.mbank.launcher.main;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.activity.IndexActivity_;
import com.mobile.mbank.launcher.activity.custom.UserCustomActivity_;
import com.mobile.mbank.launcher.reservation.activity.CityCopyActivity_;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The common page (IndexCommonFragment) as the home tab: its city picker and its menu customisation. */
@RunWith(RobolectricTestRunner.class)
public class CommonPageTest {

    /**
     * Canned page reply with header errorCode "0". Its first floor (type "13") holds one title bar
     * entry. Four type "06" floors follow, each with a label and one titled entry.
     * titleBarItemsWithABadColourStillShow edits the first entry by exact text match, and
     * String.replace leaves the text unchanged if that entry is reworded.
     */
    static final String PAGE = "{\"header\":{\"errorCode\":\"0\"},\"body\":{\"modelType\":\"a\",\"floorInfoList\":["
            + "{\"floorType\":\"13\",\"styleType\":\"01\",\"styleInfoList\":[{\"picPositionType\":\"1\",\"contentType\":\"3\"}]},"
            + "{\"floorType\":\"06\",\"styleType\":\"01\",\"picPositionType\":\"0\",\"label\":\"理财\",\"styleInfoList\":[{\"title\":\"理财精选\",\"picPositionType\":\"0\"}]},"
            + "{\"floorType\":\"06\",\"styleType\":\"01\",\"picPositionType\":\"0\",\"label\":\"生活\",\"styleInfoList\":[{\"title\":\"生活缴费\",\"picPositionType\":\"0\"}]},"
            + "{\"floorType\":\"06\",\"styleType\":\"01\",\"picPositionType\":\"0\",\"label\":\"保险\",\"styleInfoList\":[{\"title\":\"保险保障\",\"picPositionType\":\"0\"}]},"
            + "{\"floorType\":\"06\",\"styleType\":\"01\",\"picPositionType\":\"0\",\"label\":\"贷款\",\"styleInfoList\":[{\"title\":\"快速贷款\",\"picPositionType\":\"0\"}]}]}}";

    private Screens s;
    /**
     * Decor view of IndexActivity_, captured once in start and checked again after other
     * activities close.
     */
    private View screen;

    private void start() {
        start(PAGE);
    }

    private void start(String page) {
        Screens.gateway("com.alnoria.queryPageInfoByPageTypeForLB", page);
        Screens.savedUser(MainScreenTest.USER);
        Screens.config("homePage", "IndexCommonFragment");
        s = Screens.start();
        screen = s.top(IndexActivity_.class).getWindow().getDecorView();
        // "生活缴费" is the title of PAGE's third floor, so tests begin with the floors laid out.
        s.await(() -> Screens.shows(screen, "生活缴费"));
    }

    @After
    public void tearDown() {
        Screens.done();
    }

    /** Title bar items whose colour is no colour ("#GGGGGG") keep the layout's colour; the page shows. */
    @Test
    public void titleBarItemsWithABadColourStillShow() {
        // Swaps the single title bar entry for two, both with fieldset1 "#GGGGGG", which is not
        // hex because G is no hex digit. The second adds the title "早上好" so its display can be
        // checked.
        start(PAGE.replace("{\"picPositionType\":\"1\",\"contentType\":\"3\"}",
                "{\"picPositionType\":\"1\",\"contentType\":\"3\",\"fieldset1\":\"#GGGGGG\"},"
                        + "{\"picPositionType\":\"1\",\"contentType\":\"1\",\"title\":\"早上好\",\"fieldset1\":\"#GGGGGG\"}"));
        assertTrue(Screens.shows(screen, "早上好") && Screens.shows(screen, "北京"));
    }

    @Test
    public void chosenCityReloadsThePage() {
        start();
        // "北京" is not in PAGE, so the city label's text comes from elsewhere; matching on both
        // text and id picks that label.
        s.tap(Screens.find(screen, "北京", R.id.tv_city));
        s.request("com.ifp.TC0017");
        s.await(() -> s.top() instanceof CityCopyActivity_);
        View cities = s.top().getWindow().getDecorView();
        s.await(() -> Screens.shows(cities, "杭州市"));
        s.tap(Screens.find(cities, "杭州市", R.id.item_city_name));
        s.await(() -> s.top() instanceof IndexActivity_);
        // After the choice, the page-info request must go out again carrying the chosen city name.
        s.request("com.alnoria.queryPageInfoByPageTypeForLB", "\"cityName\":\"杭州市\"");
    }

    @Test
    public void removedModuleLeavesTheHomePage() {
        start();
        s.tap(Screens.find(screen, "首页定制", 0));
        s.await(() -> s.top() instanceof UserCustomActivity_);
        View custom = s.top().getWindow().getDecorView();
        s.await(() -> Screens.shows(custom, "生活"));
        s.tap(R.id.ll_save_btn);
        // Saving with no change must leave the customisation screen open.
        assertTrue("nothing changed: the page stays", s.top() instanceof UserCustomActivity_);
        // The first iv_child_right found belongs to the "理财" module, as the later check on "理财精选"
        // shows.
        s.tap(custom.findViewById(R.id.iv_child_right));
        s.tap(R.id.ll_save_btn);
        s.await(() -> s.top() instanceof IndexActivity_);
        s.await(() -> !Screens.shows(screen, "理财精选"));
        assertTrue(Screens.shows(screen, "生活缴费"));
    }
}
