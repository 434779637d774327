package com.zenrimex.cloud;

import android.view.View;

/**
 * A video shown on screen: its source (a camera or a participant's render id) and its view.
 */
public class JCMediaDeviceVideoCanvas {
    private final String mVideoSource;
    private final View mVideoView;

    JCMediaDeviceVideoCanvas(String videoSource, View videoView) {
        mVideoSource = videoSource;
        mVideoView = videoView;
    }

    public String getVideoSource() {
        return mVideoSource;
    }

    public View getVideoView() {
        return mVideoView;
    }
}
