/*
 * Runs one self-help recording session. A front camera preview is shown, and a prompt video from
 * VccConstants.SelfHelpFilePath plays beside it while the camera is recorded to a new mp4 on
 * external storage. Preparing the prompt video starts both the recording and playback. When the
 * video ends, or fails, recording stops and the result panel offers replay, record again, cancel
 * or submit. isAllowRecord ties these together: it permits a new recording on the next prepare,
 * and while it is false a recording has been started that onDestroy must stop.
 */
package com.mobile.mbank.smartservice.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.zenrimex.cloud.JCLog;
import com.zenrimex.cloud.JCMediaDeviceVideoCanvas;
import com.mobile.mbank.smartservice.JCWrapper.JCManager;
import com.mobile.mbank.smartservice.R;
import com.mobile.mbank.smartservice.VccConstants;

import java.io.File;

public class SelfHelpRecordActivity extends BaseActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, View.OnClickListener {
    private static final String TAG = "SelfHelpRecordActivity";

    FrameLayout mLocalContentView;

    FrameLayout mVideoContentView;

    VideoView mVideoFile;

    Button mBtPlay;

    Button mBtRecordAgain;
    Button mBtCancel;
    Button mBtPush;

    LinearLayout mLlResult;

    private JCMediaDeviceVideoCanvas mJcMediaDeviceVideoCanvas;

    /**
     * Time of the last accepted "record again" click, used for the two-second gap between
     * restarts.
     */
    private long mLastClickTime = 0;
    private String mRecordPath;
    /**
     * True when the next onPrepared may start a recording. It is cleared once a recording starts
     * and set again by "record again".
     */
    private boolean isAllowRecord = true;

    @Override
    protected void fetchSyncData(String json) {

    }

    @Override
    public void setActionBar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_help);
        mLocalContentView = (FrameLayout) findViewById(R.id.fl_local);
        mVideoContentView = (FrameLayout) findViewById(R.id.fl_video);
        mVideoFile = (VideoView) findViewById(R.id.fl_video_path);
        mBtPlay = (Button) findViewById(R.id.bt_play);
        mBtRecordAgain = (Button) findViewById(R.id.bt_record_again);
        mBtCancel = (Button) findViewById(R.id.bt_cancel);
        mBtPush = (Button) findViewById(R.id.bt_push);
        mLlResult = (LinearLayout) findViewById(R.id.ll_result);
        // Camera index 0 is passed to the media device. The canvas is kept so its video source can
        // feed the recorder and so the camera can be stopped in onDestroy.
        mJcMediaDeviceVideoCanvas = JCManager.getInstance().mediaDevice.startCameraVideo(0);

        mLocalContentView.addView(mJcMediaDeviceVideoCanvas.getVideoView());
        File file = new File(VccConstants.SelfHelpFilePath);
        // The session cannot run without the prompt video, so a missing file closes the screen
        // with a failure toast.
        if (file != null && file.exists()) {
            mVideoFile.setVideoPath(VccConstants.SelfHelpFilePath);
            mVideoFile.setOnPreparedListener(this);
            mVideoFile.setOnCompletionListener(this);
        } else {
            Toast.makeText(this, getString(R.string.self_help_fail), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (isAllowRecord) {
            // Each recording gets its own file, named "record" plus the current time in
            // milliseconds plus ".mp4", in the external storage root. The new name is what the
            // play button later opens.
            mRecordPath = Environment.getExternalStorageDirectory() + File.separator + "record" + System.currentTimeMillis() + ".mp4";
            // Recording combines the camera's video source with the prompt video path. Playback
            // starts only if recording began, so the prompt never plays unrecorded.
            boolean ret = JCManager.getInstance().mediaDevice.startSelfHelpRecord(mRecordPath, mJcMediaDeviceVideoCanvas.getVideoSource(), VccConstants.SelfHelpFilePath);
            if (ret) {
                isAllowRecord = false;
                mVideoFile.start();
            } else {
                Toast.makeText(this, "startSelfHelp fail", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The prompt video ends here: looping is turned off, recording is stopped, and the result
        // panel is raised above the video views.
        mp.setLooping(false);
        mLlResult.setVisibility(View.VISIBLE);
        mLlResult.bringToFront();
        JCManager.getInstance().mediaDevice.stopSelfHelpRecord();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        JCManager.getInstance().mediaDevice.stopSelfHelpRecord();
        JCLog.info(TAG, "videoPlatError");
        // Returning false makes MediaPlayer also call onCompletion, so the result panel appears
        // after a playback error as well.
        return false;
    }

    @Override
    protected void onDestroy() {
        // A false flag means a recording was started and not reset, so playback and recording are
        // stopped before the camera is released.
        if (!isAllowRecord) {
            mVideoFile.stopPlayback();
            JCManager.getInstance().mediaDevice.stopSelfHelpRecord();
        }
        JCManager.getInstance().mediaDevice.stopVideo(mJcMediaDeviceVideoCanvas);
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        //播放录像文件
        if (v.getId() == R.id.bt_play) {
            // The path is the file from the latest recording, and it only opens in
            // PlayViewActivity if it exists on disk.
            File videoFile = new File(mRecordPath);
            if (videoFile.exists()) {
                Intent intent = new Intent(this, PlayViewActivity.class);
                intent.putExtra(PlayViewActivity.PATH, mRecordPath);
                startActivity(intent);
            }

        }
        //重新录制，间隙时间两秒
        else if (v.getId() == R.id.bt_record_again) {
            // The flag is reset and the panel hidden even when the click is throttled below, so a
            // restart follows on the next prepare of the prompt video.
            isAllowRecord = true;
            mLlResult.setVisibility(View.GONE);
            long dwNow = System.currentTimeMillis();
            // The wait shown is 2 minus the elapsed whole seconds. For example, 500 ms since the
            // last click gives 2 - 0 = "Wait 2 second", and 1500 ms gives 2 - 1 = 1.
            if (dwNow - mLastClickTime < 2000) {
                Toast.makeText(this,
                        "Click the start button too often. Wait "
                                + (2 - (dwNow - mLastClickTime) / 1000)
                                + " second.", Toast.LENGTH_SHORT).show();
            } else {
                // Setting the path again re-prepares the prompt video, which calls onPrepared and
                // starts a new recording.
                mVideoFile.setVideoPath(VccConstants.SelfHelpFilePath);
                mLastClickTime = System.currentTimeMillis();
            }

        }
        //取消
        else if (v.getId() == R.id.bt_cancel) {
            finish();
        }
        //提交
        else if (v.getId() == R.id.bt_push) {
            // Submitting only shows a success toast and closes the screen; no upload happens here.
            Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
            finish();
        }

    }
}
