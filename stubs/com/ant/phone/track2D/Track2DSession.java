package com.ant.phone.track2D;

import java.io.File;

/**
 * Stand-in for the 2D (SLAM) tracking engine. init needs the marker model file; tracking answers
 * plainly that the marker is not in the frame (null).
 */
public class Track2DSession {
    private Track2DParams params;
    private boolean ready;

    public void setParams(Track2DParams params) {
        this.params = params;
    }

    public boolean init(String modelPath, int width, int height) {
        ready = params != null && modelPath != null && new File(modelPath).isFile() && width > 0 && height > 0;
        return ready;
    }

    public Track2DResult trackingImage(byte[] data, int width, int height, int stride) {
        return null;
    }

    public void destory() {
        ready = false;
    }
}
