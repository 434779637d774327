package com.alipay.android.phone.falcon.falconlooks;

/**
 * The face tracker's answer for one frame.
 */
public class FalconFaceData {
    public int nFace;
    public int[] faceid;
    public float[][] faceMatrix;
    public float[][] faceRectLarge;
}
