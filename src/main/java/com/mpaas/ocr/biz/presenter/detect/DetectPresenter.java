/*
 * Presenter for the detection screen that implements the model, view and flash interfaces itself
 * and forwards each call to one side. Configuration, flash mode value, detect callback, bizType,
 * camera listener and id card params go to the DetectModel in mModel. Camera setup, reopen and
 * release, flash toggling and permission results go to the DetectView in mRootView. finishDetect
 * gives the result to the model and then tears the model down through onDestroy.
 */
package com.mpaas.ocr.biz.presenter.detect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.support.annotation.NonNull;

import com.mpaas.ocr.api.IFlash;
import com.mpaas.ocr.biz.capture.AntCameraView;
import com.mpaas.ocr.biz.data.IdCardModelParams;
import com.mpaas.ocr.biz.model.detect.DetectModel;
import com.mpaas.ocr.biz.model.detect.IDetectModel;
import com.mpaas.ocr.biz.presenter.BasePresenter;
import com.mpaas.ocr.biz.view.detect.DetectView;
import com.mpaas.ocr.biz.view.detect.IDetectView;

import java.util.List;

public class DetectPresenter extends BasePresenter<DetectModel, DetectView> implements IFlash, IDetectModel, IDetectView {
    public DetectPresenter(DetectModel detectModel, DetectView detectView) {
        super(detectModel, detectView);
    }

    @Override
    public void setUpConfig(Context context, Intent intent) {
        mModel.setUpConfig(context, intent);
    }

    @Override
    public int getFlashMode() {
        return mModel.getFlashMode();
    }

    @Override
    public void onStart() {
        mModel.onStart();
    }

    @Override
    public AntCameraView initCamerView(Activity activity) {
        return mRootView.initCamerView(activity);
    }

    @Override
    public AntCameraView.CameraListener getCameraListener(AntCameraView cameraView, Rect detectRect) {
        return mModel.getCameraListener(cameraView, detectRect);
    }

    @Override
    public void setFlashMode(int flashMode) {
        mModel.setFlashMode(flashMode);
    }

    /**
     * This callback is registered on the view, not on the model that holds the flash mode value.
     */
    public void setFlashModeChangedCallback(DetectView.IFlashModeCallback callback) {
        mRootView.setFlashModeCallback(callback);
    }

    @Override
    public void setDetectCallback(IDetectCallback callback) {
        mModel.setDetectCallback(callback);
    }

    @Override
    public int getBizType() {
        return mModel.getBizType();
    }

    /**
     * The delay is passed through unchanged to the view.
     */
    @Override
    public Camera reopenCamera(int delay) {
        return mRootView.reopenCamera(delay);
    }

    @Override
    public boolean releaseCamera() {
        return mRootView.releaseCamera();
    }

    @Override
    public void toggleFlash() {
        mRootView.toggleFlash();
    }

    /**
     * onDestroy runs right after the model receives the result, so the model is destroyed on every
     * finish, whatever the error code.
     */
    @Override
    public void finishDetect(int errorCode, List<String> resultList, Bitmap fullBitmap, Bitmap detectBitmap) {
        mModel.finishDetect(errorCode, resultList, fullBitmap, detectBitmap);
        onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        mRootView.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        mModel.onDestroy();
    }

    /**
     * Completion hook for one detection: a result code, the recognized strings, the full camera
     * frame and the image of the detected region.
     */
    public interface IDetectCallback {
        void onDetectedFinished(int resultCode, List<String> resultStr, Bitmap fullCameraImage, Bitmap detectImage);
    }

    public IdCardModelParams getIdCardParams(){
        return mModel.getIdcardParams();
    }
}
