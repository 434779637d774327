/*
 * Covers the category page reached from a result group's view-all entry. It keeps the search word,
 * loads further pages of one data type when the list is pulled up, stops at the last page the
 * answer reports, and shows no match when the cached menu lists are empty. Progress is measured by
 * counting com.ifp.MP5936 requests in the gateway log. pullUp scrolls the list to its end and then
 * drags the refresh layout upward with raw touch events.
 */
package com.mobile.mbank.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.search.activity.SecondarySearchActivity_;
import com.mobile.mbank.search.model.AllPalaceResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecondarySearchTest {

    /** "All" of a result group opens that category alone, pulling up loads its next page until the last. */
    @Test
    public void pagesThroughOneCategory() {
        SearchPhone p = new SearchPhone().startSearch(100, "index", "理财产品");
        EditText edit = p.view(R.id.edit_search);
        edit.setText("基金");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        p.waitUntil(() -> p.shows("查看全部"));
        p.tap("查看全部");
        // The view-all tap only starts the category page; this builds and opens it.
        p.next();
        assertTrue(p.top instanceof SecondarySearchActivity_);
        p.waitUntil(() -> p.shows("结构性存款一号"));
        // The category page arrives with the same search word already in its box.
        assertEquals("基金", ((EditText) p.view(R.id.edit_search)).getText().toString());

        pullUp(p.view(R.id.smart_refresh));
        // Trace: request 0 is the main search, request 1 is page 1 sent when the category page
        // opened, and request 2 is page 2 from this pull-up.
        p.waitUntil(() -> SearchPhone.requests("com.ifp.MP5936").size() == 3);
        pullUp(p.view(R.id.smart_refresh)); // the answer said 2 pages: no third
        // Lets any load that the second pull-up posted run before counting.
        SearchPhone.idle();
        List<String> pages = SearchPhone.requests("com.ifp.MP5936");
        assertEquals(3, pages.size());
        assertTrue(pages.get(1), pages.get(1).contains("\"dataType\":\"product\"") && pages.get(1).contains("\"pageNo\":1"));
        assertTrue(pages.get(2), pages.get(2).contains("\"dataType\":\"product\"") && pages.get(2).contains("\"pageNo\":2"));

        // The back button comes from the common module's resources, not this bundle's.
        p.tap(p.view(com.mobile.mbank.common.api.R.id.watchplus_view_back_img));
        assertTrue(p.top.isFinishing());
    }

    /** An empty menu list: the category page shows that nothing matches instead of asking for the menus again and again. */
    @Test
    public void emptyMenuListShowsNoMatch() {
        SearchPhone p = new SearchPhone().startSearch(100, "index", "理财产品");
        EditText edit = p.view(R.id.edit_search);
        edit.setText("基金");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        p.waitUntil(() -> p.shows("查看全部"));
        AllPalaceResult empty = new AllPalaceResult();
        empty.listMessageListB = new ArrayList<>();
        // Empty lists are cached under both menu keys before the page opens, so it finds them
        // instead of requesting menus again.
        AppCache.getInstance().setNative2H5MemoryCache("MP5529", empty);
        AppCache.getInstance().setNative2H5MemoryCache("MP5178", empty);
        // The count before opening, so any search sent by the category page would raise it.
        int searches = SearchPhone.requests("com.ifp.MP5936").size();
        p.tap("查看全部");
        p.next();
        assertTrue(p.top instanceof SecondarySearchActivity_);
        p.waitUntil(() -> p.shows("找不到与\"基金\"匹配的内容"));
        // The no-match page came without a new search request.
        assertEquals(searches, SearchPhone.requests("com.ifp.MP5936").size());
    }

    /** Scrolls the list to its end, then pulls it further up. */
    private static void pullUp(View layout) {
        // 10000 px is more than the list holds, so it ends at its last row.
        layout.findViewById(R.id.search_recycleView).scrollBy(0, 10000);
        SearchPhone.idle();
        long t = SystemClock.uptimeMillis();
        // The finger moves from y 300 to 200 to 50, an upward drag of 250 px over 150 ms.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 50, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 50, 0));
    }
}
