/*
 * Creates the camera view with default CameraParams and keeps it, so initCamerView must run before
 * reopenCamera, toggleFlash or onRequestPermissionsResult can reach the camera. toggleFlash flips
 * the torch only when the camera offers torch mode. It applies the new mode to the camera
 * parameters and then reports it to the registered callback. Reopening the camera sets the
 * recorded mode back to closed.
 */
package com.mpaas.ocr.biz.view.detect;

import android.app.Activity;
import android.hardware.Camera;
import android.os.SystemClock;
import android.widget.Toast;

import com.mpaas.ocr.Constant;
import com.mpaas.ocr.R;
import com.mpaas.ocr.biz.capture.AntCameraView;
import com.mpaas.ocr.biz.capture.CameraParams;

import java.util.List;

/**
 * Owns the camera view of the detect screen and switches the torch.
 */
public class DetectView implements IDetectView {

    public interface IFlashModeCallback {
        void onFlashModeChanged(int flashMode);
    }

    private AntCameraView mCameraView;
    private IFlashModeCallback mFlashModeCallback;
    /**
     * Starts closed and goes back to closed on each reopen; toggleFlash flips it between open and
     * closed.
     */
    private int mFlashMode = Constant.FLASH_MODE_CLOSE;

    @Override
    public AntCameraView initCamerView(Activity activity) {
        mCameraView = new AntCameraView(activity, new CameraParams());
        return mCameraView;
    }

    /** Reopens the camera after waiting delay ms for the old one to be let go. */
    @Override
    public Camera reopenCamera(int delay) {
        if (delay > 0) {
            // The sleep blocks the calling thread for the whole delay; zero or a negative delay
            // skips it.
            SystemClock.sleep(delay);
        }
        mFlashMode = Constant.FLASH_MODE_CLOSE;
        return mCameraView.reopenCamera();
    }

    @Override
    public boolean releaseCamera() {
        return mCameraView != null && mCameraView.releaseCamera();
    }

    public void setFlashModeCallback(IFlashModeCallback callback) {
        mFlashModeCallback = callback;
    }

    @Override
    public void toggleFlash() {
        Camera camera = mCameraView == null ? null : mCameraView.getCamera();
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        // A device with no flash modes, or without torch mode, gets a short toast and the recorded
        // mode stays unchanged.
        if (modes == null || !modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            Toast.makeText(mCameraView.getContext(), R.string.tips_unable_to_flush, Toast.LENGTH_SHORT).show();
            return;
        }
        // The mode is flipped first and then mapped, open to torch and closed to off; the callback
        // gets the new mode only after the parameters are applied.
        mFlashMode = mFlashMode == Constant.FLASH_MODE_OPEN ? Constant.FLASH_MODE_CLOSE : Constant.FLASH_MODE_OPEN;
        parameters.setFlashMode(mFlashMode == Constant.FLASH_MODE_OPEN
                ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        if (mFlashModeCallback != null) {
            mFlashModeCallback.onFlashModeChanged(mFlashMode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mCameraView.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
