/*
 * Activity that plays a stream in an AliPlayer under a status line, taking the url and title from
 * intent extras. onCreate sets the title, falling back to a string resource. It then either
 * reports that there is no stream and stops, or creates the player, wires listeners that rewrite
 * the status text for progress, preparation, completion and errors, and calls prepare. onResume
 * starts the player, onPause pauses it and onDestroy releases it, and each skips the work when no
 * player was created.
 */
package com.mobile.mbank.videolive.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.IPlayer;
import com.mobile.mbank.videolive.R;
import com.mobile.mbank.videolive.utils.TimeFormater;

/**
 * Plays a live room's stream ("videoliveurl", titled by "labelName"); without a stream it says
 * there is no live show.
 */
public class VideoLiveActivity extends Activity {
    /**
     * Stays null when the intent carried no url, which is why every lifecycle method checks it.
     */
    private AliPlayer player;
    private TextView tvState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_live);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvState = findViewById(R.id.tvLive);
        String label = getIntent().getStringExtra("labelName");
        tvTitle.setText(TextUtils.isEmpty(label) ? getString(R.string.videolive_title) : label);
        String url = getIntent().getStringExtra("videoliveurl");
        if (TextUtils.isEmpty(url)) {
            tvState.setText(R.string.videolive_no_live);
            // Returning here leaves player null and the no-live message on screen.
            return;
        }
        tvState.setText(R.string.videolive_loading);
        player = new AliPlayer();
        player.setUrl(url);
        player.setOnProgressListener(new IPlayer.OnProgressListener() {
            @Override
            public void onProgress(long position) {
                // Fills the format string with the position and the total duration, each as mm:ss
                // or h:mm:ss from TimeFormater.
                tvState.setText(getString(R.string.videolive_playing, TimeFormater.formatMs(position),
                        TimeFormater.formatMs(player.getDuration())));
            }
        });
        player.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Once the player is ready, shows a zero position alongside the duration.
                tvState.setText(getString(R.string.videolive_playing, TimeFormater.formatMs(0),
                        TimeFormater.formatMs(player.getDuration())));
            }
        });
        player.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                tvState.setText(R.string.videolive_completed);
            }
        });
        player.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(String message) {
                // Shows only a fixed error string; the message passed in is not displayed.
                tvState.setText(R.string.videolive_error);
            }
        });
        // Only prepared here; start comes from onResume, which the framework calls after onCreate.
        player.prepare();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
    }
}
