/*
 * Starts the launcher on the village home with a saved user, waits for a forum post to show, and
 * checks the post's actions through gateway requests matched by code and body fragment. A helper
 * sends synthetic touch drags to the sticky layout and settles after each. One test removes the
 * user's name and expects a prompt in place of the like request.
 */
package com.mobile.mbank.launcher.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.activity.IndexActivity_;
import com.mobile.mbank.launcher.activity.PhotoViewerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** A post of the village home's forum (FragmentThread): like, follow, comment, its pictures. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {

    private Screens s;
    private View screen;

    /**
     * Takes the saved-user JSON so that a test can pass a user with fields removed.
     */
    private void village(String user) {
        Screens.savedUser(user);
        Screens.config("homePage", "IndexHomeCopyFragment");
        s = Screens.start();
        screen = s.top(IndexActivity_.class).getWindow().getDecorView();
        s.await(() -> Screens.shows(screen, "村里的新路修好了"));
    }

    @After
    public void tearDown() {
        Screens.done();
    }

    @Test
    public void postIsLikedFollowedCommentedAndItsPicturesOpen() {
        village(MainScreenTest.USER);
        s.tap(screen.findViewById(R.id.forum_browse_ll));
        s.request("com.alnoria.WD0015", "\"laction_flag\":\"1\"");
        s.tap(screen.findViewById(R.id.forum_guanzhu_ll));
        s.request("com.alnoria.WD0018", "\"follow_id\":\"20002\"");

        s.tap(screen.findViewById(R.id.forum_message_rl));
        Dialog input = Screens.dialog(R.id.et_input_message);
        ((EditText) input.findViewById(R.id.et_input_message)).setText("修得真好");
        s.tap(input.findViewById(R.id.btn_input_send));
        s.request("com.alnoria.WD0016", "\"commet_context\":\"修得真好\"");

        // The tap goes to the first image's parent view; "1/2" shows the viewer opened on the
        // first of two pictures.
        s.tap((View) screen.findViewById(R.id.item_first_image).getParent());
        PhotoViewerActivity photos = s.top(PhotoViewerActivity.class);
        assertTrue(Screens.shows(photos.getWindow().getDecorView(), "1/2"));
    }

    @Test
    public void aFingerDragScrollsTheHeadAway() {
        village(MainScreenTest.USER);
        mobile.yy.com.nestedtouch.StickyNestedLayout1 page = screen.findViewById(R.id.sticknavlayout);
        // Expected scroll limit: head height less 74dp in pixels. For example, a 500px head at
        // density 1 gives 426. Three 600px drags must stop there.
        int top = page.getHeadViewHeight() - com.mobile.mbank.common.api.utils.DensityUtil.dp2px(s.top(), 74);
        for (int i = 0; i < 3; i++) {
            drag(page, 900, 300);
        }
        assertEquals(top, page.getScrollY());
    }

    /** A finger's drag up from one height to another. */
    private void drag(View v, float from, float to) {
        long t = android.os.SystemClock.uptimeMillis();
        // Each row is an action and a y value. For from 900 and to 300 the events are down at 900,
        // move to 860, move to 300, then up at 300.
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, from}, {MotionEvent.ACTION_MOVE, from - 40},
                {MotionEvent.ACTION_MOVE, to}, {MotionEvent.ACTION_UP, to}}) {
            // All four events share t as both down and event time, at the view's horizontal
            // centre, with no meta state.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], v.getWidth() / 2f, e[1], 0));
        }
        s.settle();
    }

    @Test
    public void userWithoutNameIsAskedForItBeforeLiking() {
        // The exact-text replace drops the user_name field, comma included; any change to that
        // text in USER leaves the name in.
        village(MainScreenTest.USER.replace("\"user_name\":\"张三\",", ""));
        s.tap(screen.findViewById(R.id.forum_browse_ll));
        assertTrue(Screens.dialog("补充真实姓名后才可点赞") != null);
        s.settle();
        // After settling, no line tagged "Gateway" may start with the WD0015 like request, so the
        // prompt replaced the like.
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("Gateway")) {
            assertFalse(l.msg.startsWith("request com.alnoria.WD0015"));
        }
    }
}
