package com.ant.phone.track2D;

/**
 * Stand-in for the 2D (SLAM) tracking engine, which comes with the host's downloadable bundle
 * android-phone-wallet-slam. This app doesn't ship that bundle and the host stand-in reports none,
 * so FalconTrack2DEngine makes a session and gives it its params but never calls init or
 * trackingImage: they answer as an engine that isn't there (not initialised, no result).
 */
public class Track2DSession {

    public void setParams(Track2DParams params) {
    }

    public boolean init(String modelPath, int width, int height) {
        return false;
    }

    public Track2DResult trackingImage(byte[] data, int width, int height, int stride) {
        return null;
    }

    public void destory() {
    }
}
