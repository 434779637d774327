/*
 * Covers the self-help recording screen opened from the list's record button. The test fires the
 * prompt VideoView's prepared and completion listeners by hand through its Robolectric shadow,
 * because nothing is really played. After completion the result panel shows, and the replay button
 * starts PlayViewActivity with the recording's path as an extra. The other two tests remove the
 * prompt file and build the screen directly. They check that it closes and that it drops its
 * camera view on destroy.
 */
package com.mobile.mbank.smartservice;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.mobile.mbank.smartservice.activity.PlayViewActivity;
import com.mobile.mbank.smartservice.activity.SelfHelpRecordActivity;
import com.mobile.mbank.smartservice.activity.ServiceListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The self-help recording: the prompt video plays while the camera records, then the replay. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SelfHelpTest extends SmartTestSupport {

    @Test
    public void recordsWhileThePromptPlaysAndReplaysIt() throws Exception {
        ServiceListActivity list = serviceList();
        list.findViewById(R.id.fl_record).performClick();
        SelfHelpRecordActivity record = next(list, SelfHelpRecordActivity.class);
        ShadowVideoView prompt = shadowOf((VideoView) record.findViewById(R.id.fl_video_path));
        // The prompt must be read from VccConstants.SelfHelpFilePath.
        assertEquals(VccConstants.SelfHelpFilePath, prompt.getVideoPath());
        // Prepared starts the prompt, so the shadow reports START.
        prompt.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(ShadowVideoView.START, prompt.getCurrentVideoState());
        // When the prompt completes, the result panel shows.
        prompt.getOnCompletionListener().onCompletion(new MediaPlayer());
        assertEquals(View.VISIBLE, record.findViewById(R.id.ll_result).getVisibility());

        record.findViewById(R.id.bt_play).performClick();
        // peek reads the intent without consuming it, so next can still take it below.
        Intent replay = shadowOf(record).peekNextStartedActivity();
        File recording = new File(replay.getStringExtra(PlayViewActivity.PATH));
        // The recording must hold the same bytes as the prompt file.
        assertArrayEquals(Files.readAllBytes(new File(VccConstants.SelfHelpFilePath).toPath()),
                Files.readAllBytes(recording.toPath()));
        PlayViewActivity play = next(record, PlayViewActivity.class);
        ShadowVideoView player = shadowOf((VideoView) play.findViewById(R.id.videoView));
        assertEquals(recording.getPath(), player.getVideoPath());
        player.getOnPreparedListener().onPrepared(new MediaPlayer());
        // Finishing the replay shows a toast and closes the player.
        player.getOnCompletionListener().onCompletion(new MediaPlayer());
        assertEquals("播放完毕", ShadowToast.getTextOfLatestToast());
        assertTrue(play.isFinishing());
    }

    @Test
    public void withoutThePromptVideoTheScreenCloses() throws Exception {
        serviceList();
        // serviceList runs first so the service is started. Then the prompt file is removed before
        // the screen opens.
        new File(VccConstants.SelfHelpFilePath).delete();
        // Built directly rather than from the list; setup takes it through create, start and
        // resume.
        SelfHelpRecordActivity record = Robolectric.buildActivity(SelfHelpRecordActivity.class).setup().get();
        assertEquals(record.getString(R.string.self_help_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(record.isFinishing());
    }

    @Test
    public void theCameraStopsWhenTheScreenClosesBeforeRecording() throws Exception {
        serviceList();
        new File(VccConstants.SelfHelpFilePath).delete();
        ActivityController<SelfHelpRecordActivity> record = Robolectric.buildActivity(SelfHelpRecordActivity.class).setup();
        FrameLayout camera = (FrameLayout) record.get().findViewById(R.id.fl_local);
        // After setup, fl_local holds one camera child. After destroy it must hold none, even
        // though the screen already failed on the missing prompt.
        assertEquals(1, camera.getChildCount());
        record.destroy();
        assertEquals(0, camera.getChildCount());
    }
}
