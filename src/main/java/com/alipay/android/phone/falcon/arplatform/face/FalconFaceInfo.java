package com.alipay.android.phone.falcon.arplatform.face;

/**
 * Faces found in a frame: per face a 4x4 pose matrix, a track id and a rectangle.
 */
public class FalconFaceInfo {
    public int faceNum;
    public float[][] faceMatrix;
    public int[] faceTrackid;
    public float[][] faceRect;
}
