/*
 * A plain settings record with public fields; trackMode starts null, so a consumer sees no mode
 * until one is set.
 */
package com.alipay.android.phone.falcon.arplatform;

import android.hardware.Camera;

import java.util.List;

/**
 * What to track and how.
 */
public class FalconTrackTarget {

    public enum FalconTrackMode {
        FalconARMarker, FalconFaceNormal, FalconTrack2D, FalconHandGesture
    }

    public FalconTrackMode trackMode;
    public int faceNum;
    public List<String> modelPaths;
    public Camera.Parameters cameraParameters;
    public int viewWidth;
    public int viewHeight;
}
