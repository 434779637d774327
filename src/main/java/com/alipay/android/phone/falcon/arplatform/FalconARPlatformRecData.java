package com.alipay.android.phone.falcon.arplatform;

import com.alipay.android.phone.falcon.arplatform.face.FalconFaceInfo;

/**
 * One engine result for a frame, filled by the native engines or by the Java engines.
 */
public class FalconARPlatformRecData {
    public boolean bSuccess;
    public boolean bTracked;
    public boolean bUpload;
    public boolean uploadFu;
    public String objectName;
    public String arcode;
    public int[] imgData;
    public int imgWidth;
    public int imgHeight;
    public int[] keyPoints;
    public int[] nCoord;
    public float[] posMatrix;
    public int markerWidth;
    public int markerHeight;
    public FalconFaceInfo faceInfo = new FalconFaceInfo();
    public Object gestureInfo;
}
