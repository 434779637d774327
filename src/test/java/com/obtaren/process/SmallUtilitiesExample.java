/*
 * Runs each small utility once inside a Robolectric activity and prints what it returns, with no
 * assertions. The utilities are page display timing through ActivityMap, the frame monitor fed
 * three frame times, a growing char buffer, JsonUtil parsing, and a sticky layout that is
 * measured, laid out and pre-scrolled.
 */
package com.obtaren.process;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.megvii.meglive_sdk.volley.buffer.CharArrayBuffer;
import com.zhuge.analysis.deepshare.util.JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import mobile.yy.com.nestedtouch.StickyNestedLayout1;

/**
 * Example of the small utilities: page display time, frame monitor, char buffer, JSON helpers and
 * the sticky nested layout (`mvn -q test -Dtest=SmallUtilitiesExample`).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmallUtilitiesExample {

    @Test
    public void run() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityMap.getInstance().activityResume(page);
        // The sleep puts at least 30 ms between resume and stop.
        Thread.sleep(30);
        System.out.println("page shown ms: " + ActivityMap.getInstance().activityStop(page)
                + ", all pages ms: " + ActivityMap.getInstance().getAllActivityDisplayTime());

        FrameMonitor monitor = new FrameMonitor();
        // Frame times are in nanoseconds: 20 ms pass from the first frame to the second, then 100
        // ms to the third.
        monitor.doFrame(1_000_000_000L);
        monitor.doFrame(1_020_000_000L);
        monitor.doFrame(1_120_000_000L);
        System.out.println("frame monitor fed 3 frames (see logcat FrameMonitor)");

        // The capacity is 4, but 3 + 6 + 1 = 10 chars are appended, so the buffer must grow.
        CharArrayBuffer buffer = new CharArrayBuffer(4);
        buffer.append("abc");
        buffer.append("defghi");
        buffer.append('!');
        System.out.println("char buffer: " + buffer);

        // The first input is plain JSON with an escaped quote inside a value; the second, labelled
        // base64, is not plain JSON.
        System.out.println("json plain: " + JsonUtil.parseJson("{\"a\":\"x\\\"y\"}")
                + ", base64: " + JsonUtil.parseJson("eyJrIjoxfQ==")
                + ", escaped: " + JsonUtil.escapeStrings(JsonUtil.parseJson("{\"a\":\"x\\\"y\"}")));

        StickyNestedLayout1 layout = new StickyNestedLayout1(page);
        // Each pair gives a child id and height: head 300 px, nav 100 px, and a third child with
        // no id and height 0. All three use width -1, which is MATCH_PARENT.
        for (int[] c : new int[][]{{mobile.yy.com.nestedtouch.R.id.stickyHeadView, 300}, {mobile.yy.com.nestedtouch.R.id.stickyNavView, 100}, {View.NO_ID, 0}}) {
            View child = new View(page);
            child.setId(c[0]);
            layout.addView(child, new android.widget.LinearLayout.LayoutParams(-1, c[1]));
        }
        page.setContentView(layout, new FrameLayout.LayoutParams(400, 800));
        layout.setStickyOffsetHeight(50);
        layout.addOnScrollListener(new StickyNestedLayout1.OnScrollListener() {
            @Override
            public void onScroll(StickyNestedLayout1 view, int scrollX, int scrollY) {
                System.out.println("sticky layout scrolled to " + scrollY);
            }
        });
        // Measured and laid out by hand at exactly 400×800, so the children have their heights
        // before the scroll.
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 800);
        int[] consumed = new int[2];
        // A pre-scroll of 1000 px down from the third child; consumed[1] reports how much of it
        // the layout took.
        layout.onNestedPreScroll(layout.getChildAt(2), 0, 1000, consumed);
        System.out.println("head " + layout.getHeadViewHeight() + "px, content " + layout.getChildAt(2).getMeasuredHeight()
                + "px, consumed " + consumed[1]);
    }
}
