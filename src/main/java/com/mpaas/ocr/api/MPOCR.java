package com.mpaas.ocr.api;

import android.app.Activity;
import android.os.Bundle;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.ocr.Constant;
import com.mpaas.ocr.biz.data.IdCardModelParams;
import com.mpaas.ocr.biz.manager.MMOCRManager;

/**
 * Entry point of the OCR component: opens the detect screen over the top activity for one card
 * type. The result comes back through the callback; the provider's view is the mask.
 */
public class MPOCR {

    public static void startDetectIDCardFront(IDetectCallback callback, IDetectViewProvider provider) {
        startDetect(Constant.BIZ_TYPE_IDCARD_RECGNOIZE, true, callback, provider);
    }

    public static void startDetectIDCardBack(IDetectCallback callback, IDetectViewProvider provider) {
        startDetect(Constant.BIZ_TYPE_IDCARD_RECGNOIZE, false, callback, provider);
    }

    public static void startDetectBankCard(IDetectCallback callback, IDetectViewProvider provider) {
        startDetect(Constant.BIZ_TYPE_BANK_CARD_RECOGNIZE, false, callback, provider);
    }

    private static void startDetect(int bizType, boolean front, IDetectCallback callback, IDetectViewProvider provider) {
        Activity activity = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get();
        MMOCRManager.OCRRequest request = new MMOCRManager.OCRRequest();
        request.bizType = bizType;
        request.bizId = Constant.TAG;
        Bundle param = new Bundle();
        param.putBoolean(IdCardModelParams.KEY_FRONT, front);
        MMOCRManager.getInstance().startOCR(activity, request, callback, provider, param);
    }
}
