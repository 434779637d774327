package com.mobile.mbank.common.api.service;

import android.app.Activity;

import com.alipay.mobile.framework.service.ext.ExternalService;
import com.mpaas.ocr.api.OCRResult;

/**
 * OCR contract for bank cards and both sides of an ID card. Results come back only through
 * OCRResultBackListener.
 */
public abstract class OCRmPaaSService extends ExternalService {

    /**
     * 银行卡识别并获取识别结果
     *
     * @param activity 上下文
     * @param listener 自定义监听器
     */
    public abstract void scanBankCard(Activity activity, OCRResultBackListener listener);

    /**
     * 扫描识别身份证正面并获取识别结果
     *
     * @param activity 上下文
     * @param listener 自定义监听器
     */
    public abstract void scanIDCardFront(Activity activity, OCRResultBackListener listener);

    /**
     * 扫描识别身份证反面并获取识别结果
     *
     * @param activity 上下文
     * @param listener 自定义监听器
     */
    public abstract void scanIDCardBack(Activity activity, OCRResultBackListener listener);

    /**
     * Only a success callback is defined, so this listener gives a failure or cancel no path back
     * to the caller.
     */
    public interface OCRResultBackListener {
        /**
         * 返回OCR扫描结果
         *
         * @param ocrResult 返回结果
         */
        void onSuccess(OCRResult ocrResult);
    }
}
