/*
 * Robolectric tests that drive the discovery fragment inside IndexActivity and watch its progress
 * through ShadowLog lines tagged Gateway and AliPlayer. videoList writes a com.ifp.MC0302.json
 * list answer into a temporary folder and points the gateway.dir property at it. When a test uses
 * videoList, it must call it before discovery, because discovery waits for the MC0302 answer. RPC
 * work runs off the main thread, so await and run mix looper idling with real sleeps. Each test
 * first clears the AppCache singleton and finally clears gateway.dir, so no state carries between
 * tests.
 */
package com.mobile.mbank.videolive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.net.RpcTaskHelper;
import com.mobile.mbank.launcher.activity.IndexActivity;
import com.mobile.mbank.launcher.fragment.DiscoveryFragment_;
import com.mobile.mbank.launcher.rpc.IfpClient;
import com.mobile.mbank.videolive.activity.VideoLiveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The discovery tab's video list: MC0302 from the gateway stand-in (MC0304/MC0305 for the live room), the page's
 * like, voice, seek and share, the next video, the live room and a refresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DiscoveryVideoTest {
    /**
     * A fresh folder for each test, so answer files never reach another test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private IndexActivity main;
    private View tab;

    /** A new process: the app's memory cache (which also keeps the last list) starts empty. */
    @Before
    public void newProcess() throws Exception {
        // Nulls the private static instance field by reflection, so the cache left by an earlier
        // test in the same JVM is dropped.
        Field f = AppCache.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @After
    public void defaultGateway() {
        // Without this, later tests would keep reading answers from a deleted folder.
        System.clearProperty("gateway.dir");
    }

    /** The discovery page, added to the main screen as its tab switch does (the other tabs left out). */
    private void discovery() {
        RpcTaskHelper.getInstance().addRpcClient(IfpClient.class);   // as the launcher activity's start does
        main = Robolectric.buildActivity(IndexActivity.class).setup().get();
        Fragment page = DiscoveryFragment_.builder().build();
        main.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, page, IndexActivity.FRAGMENT_DISCOVERY).commitNow();
        tab = page.getView();
        // Blocks until the list answer is logged, then gives the page 1.5 s of looper time to bind
        // and start playing.
        await(() -> logged("Gateway", "answer com.ifp.MC0302", ""));
        run(1500);
    }

    /** Lets the main looper and the RPC threads run until the condition holds. */
    private void await(BooleanSupplier condition) {
        // Up to 500 rounds, each 100 ms of looper time plus about 25 ms of real sleep, which is
        // roughly 12.5 s of wall time before the final assertion fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            run(100);
            realSleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The gateway's list answer from here on. */
    private void videoList(String contents) throws Exception {
        File dir = tmp.getRoot();
        // The contents string is wrapped as a one-page body with errorCode '0'; an empty string
        // gives an empty contents array.
        Files.write(new File(dir, "com.ifp.MC0302.json").toPath(), ("{\"header\":{\"errorCode\":\"0\"},\"body\":"
                + "{\"turnPageTotalPage\":1,\"currentPage\":1,\"contents\":[" + contents + "]}}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("gateway.dir", dir.getAbsolutePath());
    }

    private void run(long ms) {
        // Advances in 100 ms steps and rounds up, so run(1500) makes 15 steps and run(150) makes
        // two; the short real sleep lets RPC threads progress between steps.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            realSleep(5);
        }
    }

    private static void realSleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns null when the page has no such view, which is how the test detects that no video is
     * shown.
     */
    private View v(int id) {
        return tab.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    private static boolean logged(String tag, String start, String part) {
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag(tag)) {
            // The message must start with start and contain part, so an empty part matches any
            // message with that start.
            if (l.msg.startsWith(start) && l.msg.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** A finger drag from the view's centre. */
    private void drag(View v, float dx, float dy) {
        // Events go through the decor view, so normal touch routing decides which view receives
        // them; coordinates are window-relative for that reason.
        View d = main.getWindow().getDecorView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        d.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves 10 ms apart spread the distance evenly; for dx 300 the x offsets are 60, 120,
        // 180, 240 and 300, and the up event follows at 60 ms.
        for (int i = 1; i <= 5; i++) {
            d.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5, 0));
        }
        d.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        run(300);
    }

    @Test
    public void videosPlayAndTakeLikesSeeksSharesAndTheLiveRoom() {
        discovery();
        assertEquals("@我要转账", text(R.id.tvTitle));
        assertEquals("12", text(R.id.tvLikeCount));
        assertEquals("00:08", text(R.id.alivc_info_small_duration));
        // Playback must reach 00:02 of the 00:08 clip before the interactions start.
        await(() -> "00:02".equals(text(R.id.alivc_info_small_position)));

        v(R.id.cbLike).performClick();
        assertEquals("13", text(R.id.tvLikeCount));
        await(() -> logged("Gateway", "request com.ifp.MC0303", "\"csviId\":\"101\",\"csvvCommentNum\":\"0\",\"csvvShareNum\":\"0\",\"csvvThumbsNum\":\"1\""));

        v(R.id.cbVoice).performClick();
        assertTrue(logged("AliPlayer", "mute true", "clip1.mp4"));
        drag(v(R.id.alivc_info_small_seekbar), 300, 0);
        assertTrue(logged("AliPlayer", "seek", "clip1.mp4"));
        // A string comparison works because both values are fixed-width mm:ss.
        assertTrue(text(R.id.alivc_info_small_position).compareTo("00:04") >= 0);

        v(R.id.ivShare).performClick();
        GridView channels = shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(com.mobile.mbank.launcher.R.id.gridView);
        // Picks the first share channel in the popup's grid.
        channels.performItemClick(channels.getAdapter().getView(0, null, channels), 0, 0);
        await(() -> logged("Gateway", "request com.ifp.MC0303", "\"csvvShareNum\":\"1\",\"csvvThumbsNum\":\"0\""));

        // An upward swipe of 500 px moves to the next video, whose label is then sent in MC0305.
        drag(v(R.id.content_view), 0, -500);
        assertEquals("@ETC办理", text(R.id.tvTitle));
        await(() -> logged("Gateway", "request com.ifp.MC0305", "\"labelName\":\"etc\""));
        run(300);
        assertEquals("立即免费办理ETC", text(R.id.tvSingleAction));
        assertEquals(View.VISIBLE, v(R.id.tvLive).getVisibility());

        // The live-room intent carries the stream URL and label read from the current video.
        v(R.id.rlLive).performClick();
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoLiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("file:src/test/resources/video/live.mp4", live.getStringExtra("videoliveurl"));
        assertEquals("etc", live.getStringExtra("labelName"));
    }

    @Test
    public void anEmptyListShowsNoVideoAndAPullDownBringsTheNextList() throws Exception {
        videoList("");
        discovery();
        // With an empty list, no video item view exists, so tvTitle is absent.
        assertNull(v(R.id.tvTitle));

        videoList("{\"csvvId\":7,\"csviLabel\":\"loan\",\"csviTitlename\":\"贷款直通车\",\"csviPlayUrl\":\"file:src/test/resources/video/clip2.mp4\"}");
        // A 500 px downward drag pulls to refresh, and the refresh reads the answer file written
        // just before it.
        drag(tab, 0, 500);
        await(() -> v(R.id.tvTitle) != null);
        assertEquals("@我要贷款", text(R.id.tvTitle));
        assertEquals("贷款直通车", text(R.id.tvDesp));
        assertEquals("00:05", text(R.id.alivc_info_small_duration));
    }
}
