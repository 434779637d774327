/*
 * Implements the app's OCR service on top of MPOCR. Each scan method starts a detection and passes
 * non-null results to the caller's listener. The detection UI is a MaskView created when the
 * detector calls attachDetectContext, and every other provider call delegates to the
 * mDetectMaskView field. The ID-front scan supplies an anonymous provider, while the ID-back and
 * bank-card scans supply this object. All of them write the same field, so each attach replaces
 * the view the others read.
 */
package com.mobile.mbank.ocr;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.mobile.mbank.common.api.service.OCRmPaaSService;
import com.mpaas.ocr.api.IDetectCallback;
import com.mpaas.ocr.api.IDetectViewProvider;
import com.mpaas.ocr.api.IFlash;
import com.mpaas.ocr.api.MPOCR;
import com.mpaas.ocr.api.OCRResult;

public class OCRmPaaSServiceImpl extends OCRmPaaSService implements IDetectViewProvider {
    /**
     * Null until attachDetectContext runs. The delegating methods dereference it, so the detector
     * must call attach before any of them.
     */
    private MaskView mDetectMaskView;

    @Override
    protected void onCreate(Bundle bundle) {

    }

    @Override
    protected void onDestroy(Bundle bundle) {

    }

    @Override
    public void scanIDCardFront(Activity activity , final OCRResultBackListener listener) {
        MPOCR.startDetectIDCardFront(new IDetectCallback() {
            @Override
            public void onResult(OCRResult ocrResult) {
                // A null result or a null listener ends the callback quietly; the listener is
                // never told that no result arrived.
                if(listener != null && ocrResult != null){
                    listener.onSuccess(ocrResult);
                }
            }
        }, new IDetectViewProvider() {
            @Override
            public void attachDetectContext(Activity activity, IFlash iFlash) {
                // Builds the view on the activity the detector hands in, not on the activity
                // passed to scanIDCardFront.
                mDetectMaskView = new MaskView(activity);
                mDetectMaskView.attachDetectContext(activity, iFlash);
            }
            @Override
            public void onDetectActivityPause() {
                mDetectMaskView.onDetectActivityPause();
            }

            @Override
            public View getMaskView() {
                return mDetectMaskView.getMaskView();
            }

            @Override
            public void updateFlashMode(boolean flash) {
                mDetectMaskView.updateFlashMode(flash);
            }

            @Override
            public void updateDetectType(int detectType) {
                mDetectMaskView.updateDetectType(detectType);
            }

            @Override
            public Rect getDetectArea() {
                return mDetectMaskView.getDetectArea();
            }
        });
    }

    @Override
    public void scanIDCardBack(Activity activity , final OCRResultBackListener listener) {
        MPOCR.startDetectIDCardBack(new IDetectCallback() {
            @Override
            public void onResult(OCRResult ocrResult) {
                if(listener != null && ocrResult != null){
                    listener.onSuccess(ocrResult);
                }
            }
        },this);
    }

    @Override
    public void scanBankCard(Activity activity , final OCRResultBackListener listener) {
        MPOCR.startDetectBankCard(new IDetectCallback() {
            @Override
            public void onResult(OCRResult ocrResult) {
                if(listener != null && ocrResult != null){
                    listener.onSuccess(ocrResult);
                }
            }
        },this);
    }

    @Override
    public void attachDetectContext(Activity activity, IFlash iFlash) {
        // Each attach creates a fresh MaskView and drops the one from any previous scan.
        mDetectMaskView = new MaskView(activity);
        mDetectMaskView.attachDetectContext(activity, iFlash);
    }

    @Override
    public void updateDetectType(int detectType) {
        mDetectMaskView.updateDetectType(detectType);
    }

    @Override
    public void updateFlashMode(boolean flash) {
        mDetectMaskView.updateFlashMode(flash);
    }

    @Override
    public Rect getDetectArea() {
        return mDetectMaskView.getDetectArea();
    }

    @Override
    public void onDetectActivityPause() {
        mDetectMaskView.onDetectActivityPause();
    }

    @Override
    public View getMaskView() {
        return mDetectMaskView.getMaskView();
    }
}
