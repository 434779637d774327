/*
 * Plays the video file whose path arrives in the file_path extra. Playback controls are attached
 * and playback starts once the player reports it is prepared. When the video ends, a toast is
 * shown and the screen closes. Playback is stopped on destroy if the video is still running.
 */
package com.mobile.mbank.smartservice.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.mobile.mbank.smartservice.R;

public class PlayViewActivity extends BaseActivity {
    /**
     * Intent extra key for the path of the local video to play.
     */
    public static final String PATH = "file_path";
    VideoView mLocalVideoView;
    private MediaController mediaController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_view);
        mLocalVideoView = (VideoView) findViewById(R.id.videoView);
        mediaController = new MediaController(this);
        mLocalVideoView.setVideoPath(getIntent().getStringExtra(PATH));
        mLocalVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The controller is attached only after preparation, so its controls act on a
                // player that is ready.
                mLocalVideoView.setMediaController(mediaController);
                mediaController.setMediaPlayer(mLocalVideoView);
                mLocalVideoView.start();
            }
        });
        mLocalVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Toast.makeText(PlayViewActivity.this, "播放完毕", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    protected void fetchSyncData(String json) {
    }

    @Override
    public void setActionBar() {

    }

    @Override
    protected void onDestroy() {
        // Playback is stopped only while the video is running; a finished or never-started video
        // is left as it is.
        if (mLocalVideoView != null && mLocalVideoView.isPlaying()) {
            mLocalVideoView.stopPlayback();
        }
        super.onDestroy();
    }

}
