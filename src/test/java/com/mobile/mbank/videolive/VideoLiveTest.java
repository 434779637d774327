package com.mobile.mbank.videolive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.mobile.mbank.common.api.service.VideoLiveService;
import com.mobile.mbank.videolive.activity.VideoLiveActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The live page: opened by the video service (app://pushVideoPage) or with a live room's stream. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoLiveTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void host() {
        MicroApplicationContext.init(app);
        new LauncherApplicationAgent().attach(app);
    }

    private static String state(Activity page) {
        return ((TextView) page.findViewById(R.id.tvLive)).getText().toString();
    }

    @Test
    public void pushVideoPageOpensTheLivePageWithoutStream() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The service is looked up by its interface's class name.
        VideoLiveService service = MicroApplicationContext.get().findServiceByInterface(VideoLiveService.class.getName());
        service.toVideoPlayerActivity(from, "app://pushVideoPage");
        // The page is built from the very Intent the service started, so the page sees exactly the
        // extras the service put in.
        Intent started = shadowOf(from).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(VideoLiveActivity.class, started).setup().get();
        assertEquals("直播", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("暂无直播", state(page));
    }

    @Test
    public void streamPlaysToItsEndAndAnUnreadableOneFails() {
        Intent live = new Intent(app, VideoLiveActivity.class).putExtra("labelName", "transfer")
                .putExtra("videoliveurl", "file:src/test/resources/video/live.mp4");
        Activity page = Robolectric.buildActivity(VideoLiveActivity.class, live).setup().get();
        // The status starts at 00:00 of the 6-second clip; 3 s of looper time moves it to 00:03,
        // and 3 s more reaches the end text.
        assertEquals("正在播放 00:00 / 00:06", state(page));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("正在播放 00:03 / 00:06", state(page));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("播放结束", state(page));

        // Reuses the Intent with a file that cannot be read, and a freshly built page must show
        // the failure text at once.
        live.putExtra("videoliveurl", "file:src/test/resources/video/none.mp4");
        page = Robolectric.buildActivity(VideoLiveActivity.class, live).setup().get();
        assertEquals("无法播放", state(page));
    }
}
