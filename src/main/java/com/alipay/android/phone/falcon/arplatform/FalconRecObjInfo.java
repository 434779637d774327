/*
 * A passive result record with only Java's defaults, so an unset flag reads false, a size 0 and an
 * array or faceInfo null.
 */
package com.alipay.android.phone.falcon.arplatform;

import com.alipay.android.phone.falcon.arplatform.face.FalconFaceInfo;

/**
 * A recognition result as the caller receives it.
 */
public class FalconRecObjInfo {

    /**
     * Only ARNNEngine is defined, so falconObjType is either that or null.
     */
    public enum FalconObjType {
        ARNNEngine
    }

    public FalconObjType falconObjType;
    public boolean isSuccess;
    public boolean isUpLoad;
    public boolean isLocalNNEnable;
    public String objectName;
    public String objectModelPath;
    public String arCode;
    public String jsonServerInfo;
    public int[] imgData;
    public int imgWidth;
    public int imgHeight;
    public int[] keyPoints;
    public int[] rectPoints;
    public FalconFaceInfo faceInfo;
    public Object gestureInfo;
}
