package com.mpaas.ocr.biz.capture;

/**
 * How CameraView opens the camera: mMode 0 is video (screen-ratio preview), any other value photo
 * (16:9 preview up to 720p); recordType 1 is live; zoom may be switched off.
 */
public class CameraParams {
    public int mMode = 1;
    public int recordType = 2;
    public boolean bZoomEnable = true;
    public boolean mDefaultCameraFront = false;

    public boolean isDefaultCameraFront() {
        return mDefaultCameraFront;
    }
}
