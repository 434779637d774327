package com.alipay.mobile.beehive.util.image;

import android.graphics.drawable.BitmapDrawable;

/** Stand-in for the image loader's callback. */
public interface ImageWorkerCallback {

    void onStart(String path);

    void onProgress(String path, double percent);

    void onSuccess(String path, BitmapDrawable drawable);

    void onFailure(String path, int httpCode, String message);

    void onCancel(String path);
}
