/*
 * Public fields only and no defaults: isSuccess starts false and posMatrix, faceInfo and
 * gestureInfo stay null until a producer fills them.
 */
package com.alipay.android.phone.falcon.arplatform;

import com.alipay.android.phone.falcon.arplatform.face.FalconFaceInfo;

/**
 * A tracking result as the caller receives it.
 */
public class FalconTrackObjInfo {
    public boolean isSuccess;
    public int markerWidth;
    public int markerHeight;
    public String objectName;
    public String objectModelPath;
    public float[] posMatrix;
    public FalconFaceInfo faceInfo;
    public Object gestureInfo;
}
