/*
 * Tracks a planar image target through a Track2DSession and reports its pose as a platform
 * recognition result. setCameraParameters and setViewSize fill a Track2DParams object that is
 * handed to the session when the session is created. init only records the first model path. The
 * session is created lazily on the first process call, once the frame size is known. release
 * destroys the session, so the next process call builds a new one.
 */
package com.alipay.android.phone.falcon.arplatform.algorithm;

import android.hardware.Camera;

import com.alipay.android.phone.falcon.arplatform.FalconARPlatformRecData;
import com.alipay.android.phone.falcon.util.log.LogUtil;
import com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseApi;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.ant.phone.track2D.Track2DParams;
import com.ant.phone.track2D.Track2DResult;
import com.ant.phone.track2D.Track2DSession;

import java.util.List;

/**
 * 算法引擎处理项，空间二维跟踪实现
 */
public class FalconTrack2DEngine extends FalconBaseEngine {
    public static final String TAG = "FalconTrack2DEngine";
    public static final  String Track2D = "Track2D";

    private String modelPath;
    private Track2DSession track2DSession;
    private Track2DParams track2DParams = new Track2DParams();
    private FalconARPlatformRecData recData = new FalconARPlatformRecData();
    private boolean initRes = false;

    public FalconTrack2DEngine(String methodName) {
        super(methodName);
    }

    public void setCameraParameters(Camera.Parameters params) {
        if (params != null) {
            // With camera parameters, a fixed default distance of 60.0 is used and the optics come
            // from the camera; with null, every field is zeroed.
            track2DParams.defCamDistance = 60.0f;
            track2DParams.cameraFocalLength = params.getFocalLength();
            track2DParams.cameraHorizontalViewAngle = params.getHorizontalViewAngle();
            track2DParams.cameraVerticalViewAngle = params.getVerticalViewAngle();
            track2DParams.cameraPictureSizeWidth = params.getPictureSize().width;
            track2DParams.cameraPictureSizeHeight = params.getPictureSize().height;
        } else {
            track2DParams.defCamDistance = 0.0f;
            track2DParams.cameraFocalLength = 0.0f;
            track2DParams.cameraHorizontalViewAngle = 0.0f;
            track2DParams.cameraVerticalViewAngle = 0.0f;
            track2DParams.cameraPictureSizeWidth = 0;
            track2DParams.cameraPictureSizeHeight = 0;
        }
    }

    public void setViewSize(int width, int height) {
        track2DParams.viewWidth = width;
        track2DParams.viewHeight = height;
    }

    @Override
    public void init(String methodName, List<String> modelList, String formatApiKey) {
        if (modelList != null && !modelList.isEmpty()) {
            // Only the first model path is used. The initRes set here is replaced by the session
            // init result on the first process call.
            modelPath = modelList.get(0);
            initRes = true;
        } else {
            // failed
            LogUtil.logError(TAG, "init failed. model list is empty.");
        }
    }

    @Override
    public FalconARPlatformRecData process(final byte[] data, final int width, final int height,
                                           int[] rect, int detectRequest, int camRotate, int camFacing) {

        // The session is created once per release cycle. If the "android-phone-wallet-slam" bundle
        // is missing, initRes becomes false but the session stays non-null, so no retry happens
        // until release.
        if (track2DSession == null) {
            track2DSession = new Track2DSession();
            track2DSession.setParams(track2DParams);
            if(isAvailable()){
                initRes = track2DSession.init(modelPath, width, height);
            }else{
                LogUtil.logError(TAG,"slam bundle is not exist");
                initRes = false;
            }
        }
        // Cleared on every frame, so a frame without a tracking result reports bSuccess false.
        clearResult();
        if (initRes) {
            Track2DResult trackResult = track2DSession.trackingImage(data, width, height, width);
            if (trackResult != null) {
                // The pose array from the tracker is stored by reference, not copied.
                recData.posMatrix = trackResult.pose;
                recData.markerWidth = trackResult.markerWidth;
                recData.markerHeight = trackResult.markerHeight;
                recData.bTracked = true;
                recData.bSuccess = true;
                recData.objectName = Track2D;
            }
        }
        return recData;
    }

    @Override
    public void release() {
        if (track2DSession != null) {
            track2DSession.destory();
        }
        track2DSession = null;
        // After release, the next process call re-runs session init, and initRes then depends only
        // on that result.
        initRes = false;
    }

    @Override
    public boolean getInitRes() {
        // Returns true whatever the session init outcome; that outcome is held in initRes and only
        // gates tracking in process.
        return true;
    }

    @Override
    public boolean isTrackEngine() {
        return true;
    }

    @Override
    public boolean supportFrontCameraDetect() {
        // This engine works only with the back camera.
        return false;
    }


    /**
     * Reports whether the "android-phone-wallet-slam" bundle is installed, according to
     * DynamicReleaseApi.
     */
    private boolean isAvailable(){
        return DynamicReleaseApi.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext()).isBundleExist("android-phone-wallet-slam");
    }

    private void clearResult(){
        recData.bSuccess = false;
        recData.objectName = null;
        recData.bTracked = false;
        recData.faceInfo.faceNum = 0;
        recData.faceInfo.faceMatrix = null;
        recData.faceInfo.faceTrackid = null;
        recData.faceInfo.faceRect = null;
        recData.markerWidth = 0;
        recData.markerHeight = 0;
        recData.gestureInfo = null;
    }

}
