/*
 * Wraps a PreviewView, a CameraView subclass that opens the camera once its SurfaceTexture is
 * available, points the preview at that texture, and reports success or failure to the
 * CameraListener. The outer frame only forwards the listener, camera access, reopen, release and
 * permission results to it. Reopening releases the camera first, takes the facing from a valid
 * camera id, and reruns the open path on the remembered texture. Destroying the texture releases
 * the camera.
 */
package com.mpaas.ocr.biz.capture;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.widget.FrameLayout;

import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.lang.ref.WeakReference;

/**
 * The camera preview of the detect screen: a frame holding the CameraView, which opens the back
 * camera as soon as its surface is there (asking for the camera permission first) and reports
 * through the CameraListener.
 */
public class AntCameraView extends FrameLayout {

    public interface CameraListener {
        void onPrepared();

        void onOpenCameraFailed();
    }

    private final PreviewView mPreview;

    public AntCameraView(Activity activity, CameraParams params) {
        super(activity);
        mPreview = new PreviewView(activity);
        mPreview.setCameraParams(params);
        // The activity is held weakly by the preview.
        mPreview.setActivityOrFragment(new WeakReference<Object>(activity));
        addView(mPreview);
    }

    public void setCameraListener(CameraListener listener) {
        mPreview.setCameraListener(listener);
    }

    public Camera getCamera() {
        return mPreview.getCamera();
    }

    public Camera reopenCamera() {
        // Reopens with the preview's current camera id.
        return mPreview.reopenCamera(mPreview.getCameraId());
    }

    public boolean releaseCamera() {
        return mPreview.releaseCamera();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mPreview.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** The preview itself: opens the camera on the texture and starts the preview. No recording. */
    static class PreviewView extends CameraView {

        PreviewView(Context context) {
            super(context);
        }

        @Override
        protected void handleOnSurfaceTextureAvailable(SurfaceTexture surfaceTexture) {
            // Any exception from opening, binding the texture or starting the preview releases the
            // camera and reports an error; the return skips notifyPrepared, so the listener gets
            // exactly one of the two per attempt.
            try {
                initCamera();
                mCamera.setPreviewTexture(surfaceTexture);
                startPreview();
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().error(TAG, "open camera failed", e);
                releaseCamera();
                notifyOpenCameraError();
                return;
            }
            notifyPrepared();
        }

        @Override
        public Camera reopenCamera(int cameraId) {
            releaseCamera();
            // Cleared before each new attempt, so an earlier failure does not carry over.
            initCameraError = false;
            // An out-of-range id such as -1 keeps the current facing; switchCamera relies on this.
            if (cameraId >= 0 && cameraId < Camera.getNumberOfCameras()) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, info);
                mCameraFacing = info.facing;
            }
            // Without a texture only the release and the facing update happen now.
            if (mSurfaceTexture != null) {
                handleOnSurfaceTextureAvailable(mSurfaceTexture);
            }
            return mCamera;
        }

        @Override
        public Camera switchCamera() {
            // Flips between back and front, then reopens with -1 so the flipped facing is not
            // overwritten.
            mCameraFacing = mCameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK
                    ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            return reopenCamera(-1);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            releaseCamera();
            // Returning true tells the TextureView to release the texture itself, after the camera
            // has let go of it.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }

        @Override
        public void setup() {
        }

        @Override
        public void setMute() {
        }

        @Override
        public void stopRecord(boolean cancel) {
        }
    }
}
