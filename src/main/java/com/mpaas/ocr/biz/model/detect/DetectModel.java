/*
 * Drives one card scan for the detect screen. setUpConfig reads the shared OCR request and picks a
 * model: the ID card model, with the side taken from the intent's extension bundle, or the bank
 * card model. It then asks the resource manager for that model, and the resource callback sets
 * engineReady once the model arrived and the engine accepted it. When the camera reports it is
 * prepared, recognition starts, or the scan ends with an engine failure if the model was not ready
 * by then. Each outcome passes through finishDetect, which stops the engine and hands the result
 * to the callback at most once.
 */
package com.mpaas.ocr.biz.model.detect;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.ant.phone.xmedia.XMediaEngine;
import com.mpaas.ocr.Constant;
import com.mpaas.ocr.biz.capture.AntCameraView;
import com.mpaas.ocr.biz.data.IdCardModelParams;
import com.mpaas.ocr.biz.data.ModelParams;
import com.mpaas.ocr.biz.manager.MMOCRManager;
import com.mpaas.ocr.biz.manager.MMOCRResourceManager;
import com.mpaas.ocr.biz.presenter.detect.DetectPresenter;

import java.util.List;

/**
 * Prepares the engine model for the requested card, starts the engine once the camera runs, and
 * reports the first outcome (recognised, cancelled, engine or camera failure) to the callback.
 */
public class DetectModel implements IDetectModel, XMediaEngine.OCRCallback {
    /**
     * Result codes passed as errorCode to IDetectCallback.onDetectedFinished.
     */
    public static final int RESULT_OK = 0;
    public static final int RESULT_CANCEL = 1;
    public static final int RESULT_ENGINE_FAIL = 2;
    public static final int RESULT_CAMERA_FAIL = 3;

    private int bizType;
    private ModelParams modelParams;
    private IdCardModelParams idcardParams;
    /**
     * Written by the resource callback and read in onPrepared; if the camera is prepared before
     * the model is ready, the scan ends with RESULT_ENGINE_FAIL rather than waiting.
     */
    private boolean engineReady;
    private int flashMode = Constant.FLASH_MODE_CLOSE;
    private DetectPresenter.IDetectCallback callback;

    @Override
    public void setUpConfig(Context context, Intent intent) {
        MMOCRManager.OCRRequest request = MMOCRManager.getInstance().getRequest();
        bizType = request.bizType;
        if (bizType == Constant.BIZ_TYPE_IDCARD_RECGNOIZE) {
            Bundle param = intent.getBundleExtra("extra_extension_param");
            // A missing bundle or a missing key both count as the front side; only an explicit
            // false selects the back.
            idcardParams = new IdCardModelParams(param == null || param.getBoolean(IdCardModelParams.KEY_FRONT, true));
            modelParams = idcardParams;
        } else {
            modelParams = ModelParams.bankCard();
        }
        final MMOCRResourceManager resources = MMOCRResourceManager.getInstance();
        resources.downloadResource(modelParams, request.bizId, new MMOCRResourceManager.ResourceCallback() {
            @Override
            public void onResource(int type, int resultCode, String msg) {
                // initOCR runs only when the download result is RESULT_OK, because && skips it
                // otherwise, and it is given the unpacked model directory for this type and cloud
                // id.
                engineReady = resultCode == MMOCRResourceManager.RESULT_OK && XMediaEngine.getInstance()
                        .initOCR(type, resources.getModelDir(type, modelParams.getCloudID()));
                LoggerFactory.getTraceLogger().info(Constant.TAG, "model " + type + ": " + resultCode + " " + msg
                        + ", engine ready " + engineReady);
            }
        });
    }

    @Override
    public AntCameraView.CameraListener getCameraListener(final AntCameraView cameraView, final Rect detectRect) {
        return new AntCameraView.CameraListener() {
            @Override
            public void onPrepared() {
                if (engineReady) {
                    XMediaEngine.getInstance().startOCR(bizType, cameraView.getCamera(), detectRect, DetectModel.this);
                } else {
                    finishDetect(RESULT_ENGINE_FAIL, null, null, null);
                }
            }

            @Override
            public void onOpenCameraFailed() {
                finishDetect(RESULT_CAMERA_FAIL, null, null, null);
            }
        };
    }

    @Override
    public void onOCRResult(List<String> fields, Bitmap cardImage) {
        // The one card image serves as both the full and the detected bitmap.
        finishDetect(RESULT_OK, fields, cardImage, cardImage);
    }

    /** Only the first outcome reaches the callback. */
    @Override
    public void finishDetect(int errorCode, List<String> resultList, Bitmap fullBitmap, Bitmap detectBitmap) {
        XMediaEngine.getInstance().stopOCR();
        // Taking the callback and clearing the field before calling it means later outcomes, such
        // as a camera failure after a result, find null and are dropped.
        DetectPresenter.IDetectCallback cb = callback;
        callback = null;
        if (cb != null) {
            cb.onDetectedFinished(errorCode, resultList, fullBitmap, detectBitmap);
        }
    }

    @Override
    public void setDetectCallback(DetectPresenter.IDetectCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getFlashMode() {
        return flashMode;
    }

    @Override
    public void setFlashMode(int flashMode) {
        this.flashMode = flashMode;
    }

    @Override
    public int getBizType() {
        return bizType;
    }

    public IdCardModelParams getIdcardParams() {
        return idcardParams;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {
        // With the callback cleared, any result that still arrives after destruction is not
        // delivered.
        XMediaEngine.getInstance().stopOCR();
        callback = null;
    }
}
