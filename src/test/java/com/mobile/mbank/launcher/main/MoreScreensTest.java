/*
 * Checks screens reached from the main screen: the discovery tab, news search with paging,
 * scan-code previews and the pull-down second floor. Each test starts from a saved user on the
 * main screen. The scanned code is handed in through the scan.code system property, which tearDown
 * clears along with the shared Screens state. Gestures are built as raw MotionEvent sequences
 * dispatched to a view. Requests are checked by waiting for a matching gateway log line.
 */
package com.mobile.mbank.launcher.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.activity.IndexActivity;
import com.mobile.mbank.launcher.activity.IndexActivity_;
import com.mobile.mbank.launcher.activity.PreviewActivity;
import com.mobile.mbank.launcher.fragment.newsearch.NewsSearchActivity_;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The other screens the main screen opens: discovery, news search, scan preview, the second floor. */
@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {

    /**
     * Set by start, so each test calls start, directly or through openNewsSearch, before using
     * them.
     */
    private Screens s;
    private IndexActivity_ main;
    private View screen;

    private void start() {
        Screens.savedUser(MainScreenTest.USER);
        s = Screens.start();
        main = s.top(IndexActivity_.class);
        screen = main.getWindow().getDecorView();
    }

    @After
    public void tearDown() {
        System.clearProperty("scan.code");
        Screens.done();
    }

    @Test
    public void discoveryListsTheVideos() {
        start();
        s.tap(R.id.tab_discovery);
        assertEquals(IndexActivity.FRAGMENT_DISCOVERY, main.getCurrentFragmentTag());
        // Only checks that an MC0302 request carrying a currentPage field was logged.
        s.request("com.ifp.MC0302", "\"currentPage\"");
    }

    /** The news tab, then its search bar: the news search page. */
    private NewsSearchActivity_ openNewsSearch() {
        start();
        // The news list must show a known item before the search bar is tapped, so the tap lands
        // on a loaded tab.
        s.tap(R.id.tab_news);
        s.await(() -> Screens.shows(screen, "春耕补贴开始申请"));
        s.tap(R.id.searchbar);
        return s.top(NewsSearchActivity_.class);
    }

    @Test
    public void newsSearchListsTheSectionsFound() {
        NewsSearchActivity_ search = openNewsSearch();
        EditText box = search.findViewById(R.id.searchbar);
        s.tap(box);
        box.setText("补贴");
        // The IME search action starts the query without a button, as the keyboard's search key
        // would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        s.request("com.alnoria.searchSection", "\"section_name\":\"补贴\"");
        s.await(() -> Screens.shows(search.getWindow().getDecorView(), "村委会议通知"));
    }

    @Test
    public void newsSearchRunsFromTheKeyAloneAndPullUpAsksTheNextPage() {
        NewsSearchActivity_ search = openNewsSearch();
        EditText box = search.findViewById(R.id.searchbar);
        box.setText("补贴");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        String sent = s.request("com.alnoria.searchSection", "\"section_name\":\"补贴\"");
        // The id comes from the saved user, so the request must say who is searching.
        assertTrue(sent, sent.contains("\"user_id\":\"10001\""));
        s.await(() -> Screens.shows(search.getWindow().getDecorView(), "村委会议通知"));
        pullUp(search.findViewById(R.id.fresh_sfl));
        s.request("com.alnoria.searchSection", "\"page_no\":\"2\"");
    }

    /** A finger drawn up the list from its lower part: the pull-up that asks the next page. */
    private static void pullUp(View list) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        // Each row is an action and a y value: down at 600, moving up to 550 and then 400, lifting
        // at 300, a 300 px drag at the list's horizontal centre. All events share one time and no
        // settle follows, so the caller's next await lets the list react.
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 600}, {MotionEvent.ACTION_MOVE, 550}, {MotionEvent.ACTION_MOVE, 400},
                {MotionEvent.ACTION_UP, 300}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], x, e[1], 0));
        }
    }

    /** A row tapped after a pull-up: its click is reported, then the list is asked again from its first page (not from the page pulled up last). */
    @Test
    public void newsSearchRowTappedAfterAPullUpReloadsFromTheFirstPage() {
        NewsSearchActivity_ search = openNewsSearch();
        EditText box = search.findViewById(R.id.searchbar);
        box.setText("补贴");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        s.await(() -> Screens.shows(search.getWindow().getDecorView(), "村委会议通知"));
        pullUp(search.findViewById(R.id.fresh_sfl));
        s.request("com.alnoria.searchSection", "\"page_no\":\"2\"");
        s.tap(Screens.find(search.getWindow().getDecorView(), "村委会议通知", 0));
        s.request("com.alnoria.TJ0001", "\"section_codes\":\"S002\"");
        List<String> sent = new ArrayList<>();
        // The list is rebuilt on each poll because the log grows while the await runs. The three
        // lines are the first search, the page 2 pull-up and the reload after the tap.
        s.await(() -> {
            sent.clear();
            ShadowLog.getLogsForTag("Gateway").stream().filter(l -> l.msg.startsWith("request com.alnoria.searchSection ") && l.msg.contains("补贴")).forEach(l -> sent.add(l.msg));
            return sent.size() == 3;
        });
        // The third request must ask for page 1 again, not the page after the last one pulled.
        assertTrue(sent.get(2), sent.get(2).contains("\"page_no\":\"1\""));
    }

    @Test
    public void scannedPreviewCodeOpensThePreviewPage() {
        System.setProperty("scan.code", "https://bank.example/preview?actionType=PREVIEW_NATIVE&pageId=20004&pageType=04");
        // Camera permission is granted ahead of the start so no permission prompt stops the scan.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        start();
        s.tap(R.id.tab_mine);
        s.tap(R.id.cimg_icon);
        // 1.5 s of clock pass in 100 ms steps, each followed by settle, giving the scan time to
        // run.
        s.waitFor(1500);
        s.await(() -> s.top() instanceof PreviewActivity);
        // The pageId 20004 from the scanned code must appear in the MC0013 request body.
        s.request("com.alnoria.MC0013", "20004");
        View preview = s.top().getWindow().getDecorView();
        s.await(() -> Screens.shows(preview, "预览楼层"));
        assertTrue(Screens.shows(preview, "我的"));
    }

    /** An H5 preview code shows its page address first, as a scanned link does; "进入链接" opens it. */
    @Test
    public void scannedH5PreviewCodeAsksBeforeItsPageOpens() {
        System.setProperty("scan.code", "https://bank.example/p?actionType=PREVIEW_H5&pageUrl=https%3A%2F%2Fbank.example%2Fnews.html");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        start();
        s.tap(R.id.tab_mine);
        s.tap(R.id.cimg_icon);
        s.waitFor(1500);
        s.await(() -> Screens.dialog("https://bank.example/news.html?actionType=PREVIEW_H5") != null);
        // Until the prompt is answered, the main screen stays on top.
        assertTrue(s.top() instanceof IndexActivity_);
        // dialog picks the shown dialog that holds the text, since others may be showing, and find
        // then locates the button inside it.
        s.tap(Screens.find(Screens.dialog("进入链接").getWindow().getDecorView(), "进入链接", 0));
        s.await(() -> s.top() instanceof H5Activity);
    }

    @Test
    public void longPullOpensTheSecondFloor() {
        start();
        s.await(() -> Screens.shows(screen, "村务公开"));
        View refresh = main.findViewById(R.id.rl_refresh);
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        // Down at y 10, moves to 60 and then 700, and a lift at 700 make a 690 px pull, far beyond
        // a plain refresh.
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 700},
                {MotionEvent.ACTION_UP, 700}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], x, e[1], 0));
            // Checked right after the lift: the tab bar is already hidden while the second floor
            // opens.
            if (e[0] == MotionEvent.ACTION_UP) {
                assertEquals(View.GONE, main.findViewById(R.id.bottom_tab).getVisibility());
            }
        }
        s.waitFor(500);
        s.await(() -> s.top() instanceof H5Activity);
        // Once the H5 page is up, the main screen's tab bar must be visible again.
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_tab).getVisibility());
    }
}
