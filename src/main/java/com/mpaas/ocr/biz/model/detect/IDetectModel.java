package com.mpaas.ocr.biz.model.detect;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.mpaas.ocr.biz.capture.AntCameraView;
import com.mpaas.ocr.biz.model.IModel;
import com.mpaas.ocr.biz.presenter.detect.DetectPresenter;

import java.util.List;

/**
 * The detection state of the detect screen: card type and model, flash mode, and the engine that
 * runs on the camera.
 */
public interface IDetectModel extends IModel {
    void setUpConfig(Context context, Intent intent);

    int getFlashMode();

    void setFlashMode(int flashMode);

    AntCameraView.CameraListener getCameraListener(AntCameraView cameraView, Rect detectRect);

    void setDetectCallback(DetectPresenter.IDetectCallback callback);

    int getBizType();

    void finishDetect(int errorCode, List<String> resultList, Bitmap fullBitmap, Bitmap detectBitmap);
}
