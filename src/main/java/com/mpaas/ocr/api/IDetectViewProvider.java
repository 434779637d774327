package com.mpaas.ocr.api;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Supplies the mask that the detect screen lays over the camera preview. attachDetectContext comes
 * first; the detect area is the part of the preview that the engine reads.
 */
public interface IDetectViewProvider {
    void attachDetectContext(Activity activity, IFlash iFlash);

    void onDetectActivityPause();

    View getMaskView();

    void updateFlashMode(boolean flash);

    /**
     * @param detectType one of Constant.DETECT_RESULT_TYPE_*
     */
    void updateDetectType(int detectType);

    Rect getDetectArea();
}
