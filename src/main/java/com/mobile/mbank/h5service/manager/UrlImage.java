/*
 * Downloads an image on a new background thread for each request and hands the decoded Bitmap to a
 * callback on the main thread. Callers share one lazily created instance.
 */
package com.mobile.mbank.h5service.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载网络图片，回调在主线程
 */
public class UrlImage {

    private static UrlImage instance;

    public interface ImgCall {
        void success(Bitmap bm);
    }

    /**
     * Synchronized so that two threads asking at the same time still get a single instance.
     */
    public static synchronized UrlImage getInstance() {
        if (instance == null) {
            instance = new UrlImage();
        }
        return instance;
    }

    public void getImage(final String url, final ImgCall imgCall) {
        new Thread() {
            public void run() {
                HttpURLConnection conn = null;
                try {
                    // Any failure here or below is caught and printed: a bad URL, a connect
                    // timeout after 10 seconds, or an I/O error. The callback then never runs, so
                    // callers must not wait on it.
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10 * 1000);
                    conn.setDoInput(true);
                    conn.setUseCaches(true);
                    conn.connect();
                    // Only a 200 response reaches the callback. Every other status ends silently,
                    // again without calling back.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream is = conn.getInputStream();
                        final Bitmap bmp;
                        try {
                            // decodeStream returns null for data it cannot decode, and that null
                            // is still passed to success.
                            bmp = BitmapFactory.decodeStream(is);
                        } finally {
                            is.close();
                        }
                        // Posting to the main looper lets the callback update views directly.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                imgCall.success(bmp);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        // The connection is released in finally on every path, including early
                        // errors.
                        conn.disconnect();
                    }
                }
            }
        }.start();
    }
}
