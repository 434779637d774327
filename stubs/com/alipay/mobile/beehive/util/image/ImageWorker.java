package com.alipay.mobile.beehive.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.alipay.mobile.common.transport.Response;
import com.alipay.mobile.common.transport.http.HttpManager;
import com.alipay.mobile.common.transport.http.HttpUrlRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the UI library's image loader: decodes a local path, or fetches a URL (file:,
 * http:, https:), scaled to fit the given size, on a worker thread.
 */
public class ImageWorker {

    private static final ExecutorService POOL = Executors.newFixedThreadPool(2);
    private final Context context;

    public ImageWorker(Context context) {
        this.context = context.getApplicationContext();
    }

    public void loadImage(final String path, final ImageWorkerCallback callback, final int width, final int height) {
        POOL.execute(new Runnable() {
            public void run() {
                callback.onStart(path);
                try {
                    byte[] data;
                    if (path.contains("://")) {
                        Response r = HttpManager.perform(new HttpUrlRequest(path));
                        if (r.getCode() >= 400) {
                            callback.onFailure(path, r.getCode(), "HTTP " + r.getCode());
                            return;
                        }
                        data = r.getResData();
                    } else {
                        data = java.nio.file.Files.readAllBytes(new java.io.File(path).toPath());
                    }
                    Bitmap b = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (b == null) {
                        callback.onFailure(path, 0, "not an image");
                        return;
                    }
                    if (width > 0 && height > 0 && (b.getWidth() > width || b.getHeight() > height)) {
                        float s = Math.min(width / (float) b.getWidth(), height / (float) b.getHeight());
                        b = Bitmap.createScaledBitmap(b, Math.max(1, (int) (b.getWidth() * s)),
                                Math.max(1, (int) (b.getHeight() * s)), true);
                    }
                    callback.onProgress(path, 1);
                    callback.onSuccess(path, new BitmapDrawable(context.getResources(), b));
                } catch (Exception e) {
                    callback.onFailure(path, 0, String.valueOf(e));
                }
            }
        });
    }
}
