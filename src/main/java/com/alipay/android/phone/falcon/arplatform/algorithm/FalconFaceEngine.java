/*
 * Detects and tracks faces through FalconARFaceBase and turns each frame's faces into a platform
 * recognition result. setSupport must run before init, because init only starts the face base when
 * support was set to 1; otherwise it reports error code 1 through errorCallback. Before that, init
 * reads a strictness value from the "FALCON_AR_PLATFORM_CONFIG" switch. process runs the tracker
 * in recognition or tracking mode, as chosen by doTrack. It copies per-face ids, 16-float matrices
 * and rectangles into a single result object that is reused across frames and reset when no face
 * is found.
 */
package com.alipay.android.phone.falcon.arplatform.algorithm;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.falcon.ar.switchAlipay.SwitchManager;
import com.alipay.android.phone.falcon.arplatform.FalconARPlatformRecData;
import com.alipay.android.phone.falcon.arplatform.face.FalconFaceInfo;
import com.alipay.android.phone.falcon.falconlooks.FalconFaceData;
import com.alipay.android.phone.falcon.util.ConfigUtil;
import com.alipay.android.phone.falcon.util.log.LogUtil;

import java.util.List;

/**
 * 算法引擎处理项，人脸检测和跟踪
 *
 */
public class FalconFaceEngine extends FalconBaseEngine {
    public static final String FaceName_Normal = "FACENORMAL";
    public static final String FACEOBJECTNAME = "FACE_FACE_FACE";
    /**
     * TRACK and REC are the processType values handed to getFaceTrackInfo; REC is the default.
     */
    private static final int TRACK = 1;
    private static final int REC = 0;
    public static final String TAG = "FalconFaceEngine";

    private FalconARFaceBase arFaceBase = new FalconARFaceBase();
    private boolean faceInitRes = false;
    private FalconFaceData falconFaceData = null;
    /**
     * The same instance is returned by every process call, so a caller's reference is overwritten
     * by the next frame.
     */
    private FalconARPlatformRecData recogData = new FalconARPlatformRecData();
    private boolean isSupportFace = false;
    private int processType = REC;
    private int faceConf = 0;

    public FalconFaceEngine(String name) {
        super(name);
    }

    @Override
    public boolean getInitRes() {
        return faceInitRes;
    }

    @Override
    public boolean isTrackEngine() {
        return true;
    }

    public void setSupport(int supportinfo) {
        // Only 1 enables face support; any other value disables it.
        isSupportFace = supportinfo == 1 ? true : false;
    }

    @Override
    public void init(String methodName, List<String> faceModelList, String formatApiKey) {
        getFaceConfidence();
        // The level is 1 unless the method name is FACENORMAL, in which case the configured
        // ConfigUtil.level is used.
        int level = 1;
        if (FaceName_Normal.equals(methodName)) {
            level = ConfigUtil.level;
        }
        if (!isSupportFace) {
            LogUtil.logError(TAG, "in blacklist,not support");
            // Error code 1 is reported both for an unsupported device and for a failed face-base
            // init.
            if(errorCallback != null){
                errorCallback.onErrorCallBack(1);
            }
        } else {
            faceInitRes = arFaceBase.init(level,faceConf);
            if (!faceInitRes) {
                LogUtil.logError(TAG, "faceDetectinit fail,face not available");
                if(errorCallback != null){
                    errorCallback.onErrorCallBack(1);
                }
            }
        }
    }

    public void doTrack(boolean isTrack) {
        if (isTrack) {
            processType = TRACK;
        } else {
            processType = REC;
        }
    }

    @Override
    public synchronized FalconARPlatformRecData process(byte[] data, int width, int height, int[] rect, int detectRequest, int camRotate, int camFacing) {
        // A detectRequest of 1 returns null and leaves the reused result untouched.
        if (detectRequest == 1) {
            return null;
        }

        falconFaceData = null;
        falconFaceData = arFaceBase.getFaceTrackInfo(data, width, height, camRotate, camFacing, processType);

        if (falconFaceData != null && falconFaceData.nFace > 0) {
            recogData.bSuccess = true;
            recogData.objectName = FACEOBJECTNAME;
            recogData.bTracked = true;
            if(recogData.faceInfo == null){
                recogData.faceInfo = new FalconFaceInfo();
            }
            recogData.faceInfo.faceNum = falconFaceData.nFace;
            // The arrays are reallocated on every frame and sized to the face count. For example,
            // 2 faces give a 2x16 matrix array, 2 track ids and a 2x4 rectangle array.
            recogData.faceInfo.faceMatrix = new float[falconFaceData.nFace][16];
            recogData.faceInfo.faceTrackid = new int[falconFaceData.nFace];
            recogData.faceInfo.faceRect = new float[falconFaceData.nFace][4];

            // Face results always report a fixed marker size of 134 by 200.
            recogData.markerWidth = 134;
            recogData.markerHeight = 200;

            for (int i = 0; i < falconFaceData.nFace; i++) {
                recogData.faceInfo.faceTrackid[i] = falconFaceData.faceid[i];
                for (int k = 0; k < 16; k++) {
                    recogData.faceInfo.faceMatrix[i][k] = falconFaceData.faceMatrix[i][k];
                }

                for (int j = 0; j < 4; j++) {
                    recogData.faceInfo.faceRect[i][j] = falconFaceData.faceRectLarge[i][j];
                }
            }
        } else {
            // The faceInfo object is kept but its arrays are nulled; the next successful frame
            // allocates them again.
            recogData = clearResult(recogData);
        }
        return recogData;
    }

    /**
     * Resets the success flags, name, marker size, gesture info and face arrays in place, and
     * returns the same object. A null input is returned as null.
     */
    private FalconARPlatformRecData clearResult(FalconARPlatformRecData result) {
        FalconARPlatformRecData recData = result;
        if (recData == null) {
            result = null;
        } else {
            recData.bSuccess = false;
            recData.objectName = null;
            recData.bTracked = false;
            if (recData.faceInfo != null) {
                recData.faceInfo.faceNum = 0;
                recData.faceInfo.faceMatrix = null;
                recData.faceInfo.faceTrackid = null;
                recData.faceInfo.faceRect = null;
            }
            recData.markerWidth = 0;
            recData.markerHeight = 0;
            recData.gestureInfo = null;
        }
        return recData;
    }

    @Override
    public void release() {
        LogUtil.logInfo(TAG, "FalconFaceEngine release begin");
        arFaceBase.release();
        LogUtil.logInfo(TAG, "FalconFaceEngine release end");
    }

    @Override
    public boolean supportFrontCameraDetect() {
        return true;
    }

    /**
     * Reads "facestrict" into faceConf. Only 0, 128 and 256 are kept; any other value, e.g. 64,
     * becomes 0. A missing key or a missing config leaves faceConf at its previous value,
     * initially 0, and exceptions are only logged.
     */
    private void getFaceConfidence() {
        try {
            JSONObject config = SwitchManager.getSwitch("FALCON_AR_PLATFORM_CONFIG");
            if (config == null) {
                LogUtil.logError(TAG, "FALCON_AR_PLATFORM_CONFIG null");
            } else {
                if (config.containsKey("facestrict")) {
                    faceConf = config.getIntValue("facestrict");
                }
                LogUtil.logInfo(TAG, "before faceConf:" + faceConf);
                if (faceConf == 0 || faceConf == 128 || faceConf == 256) {

                } else {
                    faceConf = 0;
                    LogUtil.logInfo(TAG, "modify faceConf:" + faceConf);
                }

                LogUtil.logInfo(TAG, "after faceConf:" + faceConf);
            }
        } catch (Throwable e) {
            LogUtil.logError(TAG, "get FALCON_AR_PLATFORM_CONFIG fail:", e);
        }
    }
}
