/*
 * Process-wide singleton that checks the OCR license, holds one pending OCRRequest and launches
 * DetectActivity. startOCR stores the request with its callback and view provider before it starts
 * the activity, so getRequest and notifyCallback see that request from then on. release clears it,
 * and notifyCallback then drops results. Only one request is held at a time, so a second startOCR
 * replaces the first.
 */
package com.mpaas.ocr.biz.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.ant.phone.xmedia.XMediaEngine;
import com.mpaas.ocr.api.IDetectCallback;
import com.mpaas.ocr.api.IDetectViewProvider;
import com.mpaas.ocr.api.OCRResult;
import com.mpaas.ocr.biz.activity.DetectActivity;
import com.mpaas.ocr.biz.utils.LicenceUtils;

import java.lang.ref.WeakReference;

public class MMOCRManager {
    private static MMOCRManager instance = null;

    /**
     * Double-checked creation under the class lock means concurrent first calls build one
     * instance, and later calls skip the lock.
     */
    public static MMOCRManager getInstance() {
        if (instance == null) {
            synchronized (MMOCRManager.class) {
                if (instance == null) {
                    LoggerFactory.getTraceLogger().info("MMOCRManager", "MMOCRManager construct!");
                    instance = new MMOCRManager();
                }
            }
        }
        return instance;
    }

    public boolean supportOCR(int bizType) {
        return XMediaEngine.getInstance().supportOCR();
    }

    public void startOCR(Activity activity, OCRRequest request, IDetectCallback callback,
                         IDetectViewProvider viewProvider, Bundle param) {
        // A license code of 0 means valid. Any other code returns without starting an activity or
        // calling the callback, so the caller gets no result at all.
        int code = LicenceUtils.licenceValid(new WeakReference<>(activity));
        if (code == 0) {
            LoggerFactory.getTraceLogger().info("MMOCRManager", "Has ocr license");
            LoggerFactory.getTraceLogger().info("MMOCRManager", "startOCR.activity=" + activity
                    + ", request=" + request + ", callback=" + callback);
            // A null callback keeps whatever callback the request already carries rather than
            // clearing it.
            if (callback != null) {
                request.callback = callback;
            }
            request.mDetectViewProvider = viewProvider;
            // Stored before startActivity so getRequest already returns this request once the
            // activity is running.
            this.request = request;
            Intent intent = new Intent(activity, DetectActivity.class);
            // param may be null; it is passed to DetectActivity as the extra_extension_param
            // Bundle extra.
            intent.putExtra("extra_extension_param", param);
            activity.startActivity(intent);
        }
    }

    /**
     * After this, notifyCallback does nothing until the next startOCR stores a request.
     */
    public void release() {
        synchronized (MMOCRManager.class) {
            request = null;
        }
    }

    private OCRRequest request;

    public OCRRequest getRequest() {
        return request;
    }

    /**
     * Sends the result to the callback of the request held now. With no request, or a request
     * without a callback, the result is only logged.
     */
    public void notifyCallback(OCRResult result) {
        LoggerFactory.getTraceLogger().debug("MMOCRManager", "notityCallback result=" + result);
        OCRRequest request = getRequest();
        if (request != null && request.callback != null) {
            request.callback.onResult(result);
        }
    }

    public static class OCRRequest {
        public int bizType;
        public String bizId;
        public String modelId;
        public IDetectCallback callback;
        public IDetectViewProvider mDetectViewProvider;

        /**
         * Prints only bizType, bizId and callback, wrapped in braces. For example, bizType 2 and
         * bizId abc with no callback give {bizType:2,bizId:abc,callback:null}.
         */
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("bizType:" + bizType);
            sb.append(",bizId:" + bizId);
            sb.append(",callback:" + callback);
            sb.insert(0, "{").append("}");
            return sb.toString();
        }
    }

    public static class SubmitResult {
        public String submitStr;

        /**
         * Wraps the single field in braces, e.g. {submitStr:ok}.
         */
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("submitStr:" + submitStr);
            sb.insert(0, "{").append("}");
            return sb.toString();
        }
    }

}
