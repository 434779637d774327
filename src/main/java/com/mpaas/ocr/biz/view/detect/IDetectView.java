/*
 * Camera operations of the detect screen's view: create the camera view, reopen it after a delay,
 * release it and pass on permission results; flash control comes from IFlash.
 */
package com.mpaas.ocr.biz.view.detect;

import android.app.Activity;
import android.hardware.Camera;

import com.mpaas.ocr.api.IFlash;
import com.mpaas.ocr.biz.capture.AntCameraView;

/**
 * The camera side of the detect screen.
 */
public interface IDetectView extends IFlash {
    AntCameraView initCamerView(Activity activity);

    Camera reopenCamera(int delay);

    boolean releaseCamera();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
