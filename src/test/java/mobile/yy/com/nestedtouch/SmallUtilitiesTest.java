/*
 * Checks three small utilities under Robolectric. The first test covers a character buffer that
 * grows past its initial capacity and a JSON parser with fallbacks. The second covers an activity
 * timer whose total builds up over resume/stop pairs. The third covers a nested-scrolling layout
 * whose head scrolls away until only the sticky offset is left.
 */
package mobile.yy.com.nestedtouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.megvii.meglive_sdk.volley.buffer.CharArrayBuffer;
import com.obtaren.process.ActivityMap;
import com.zhuge.analysis.deepshare.util.JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmallUtilitiesTest {

    @Test
    public void bufferGrowsAndJsonFallsBackToBase64ThenToEmpty() {
        // Capacity 4 is smaller than the 3 + 6 characters appended, so the test relies on the
        // buffer growing; appending a null String is expected to add the text null.
        CharArrayBuffer buffer = new CharArrayBuffer(4);
        buffer.append("abc");
        buffer.append("defghi");
        buffer.append((String) null);
        assertEquals("abcdefghinull", buffer.toString());
        // This argument is not plain JSON, yet parsing is expected to yield an object with k = 1,
        // which means a Base64 fallback is used; text that is neither form gives an empty object
        // of length 0.
        assertEquals(1, JsonUtil.parseJson("eyJrIjoxfQ==").optInt("k"));
        assertEquals(0, JsonUtil.parseJson("not json").length());
    }

    @Test
    public void displayTimeAddsUpOverResumes() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityMap map = ActivityMap.getInstance();
        map.activityResume(page);
        // Each resume/stop pair lasts at least 20 ms. The second stop must return at least the
        // first result plus 20, so the value returned is a running total for that activity.
        Thread.sleep(20);
        long first = map.activityStop(page);
        map.activityResume(page);
        Thread.sleep(20);
        assertTrue(map.activityStop(page) >= first + 20);
    }

    @Test
    public void stickyLayoutScrollsTheHeadAwayDownToTheOffset() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        StickyNestedLayout1 layout = new StickyNestedLayout1(page);
        // The children are a 300 px head, a 100 px nav, and a content view with no id and height
        // 0, whose height the layout is expected to set during measure.
        for (int[] c : new int[][]{{R.id.stickyHeadView, 300}, {R.id.stickyNavView, 100}, {View.NO_ID, 0}}) {
            View child = new View(page);
            child.setId(c[0]);
            layout.addView(child, new android.widget.LinearLayout.LayoutParams(-1, c[1]));
        }
        final List<Integer> seen = new ArrayList<>();
        layout.addOnScrollListener(new StickyNestedLayout1.OnScrollListener() {
            public void onScroll(StickyNestedLayout1 view, int x, int y) { seen.add(y); }
        });
        layout.setStickyOffsetHeight(50);
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 800);
        // 650 = 800 layout height − 100 nav − 50 sticky offset, so the content fills what is left
        // once the head has scrolled away.
        assertEquals(650, layout.getChildAt(2).getMeasuredHeight());
        int[] consumed = new int[2];
        // A 1000 px pre-scroll is capped at 250 = 300 head − 50 sticky offset. The layout consumes
        // that much, scrolls to 250 and reports 250 as the last y to the listener.
        layout.onNestedPreScroll(layout.getChildAt(2), 0, 1000, consumed);
        assertEquals(250, consumed[1]);
        assertEquals(250, layout.getScrollY());
        assertEquals(250, (int) seen.get(seen.size() - 1));
    }
}
