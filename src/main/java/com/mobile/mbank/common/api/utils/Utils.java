/*
 * Unrelated static helpers for manifest meta-data, installed apps, process names, scaling, JSON
 * wrapping and JPEG bitmaps. The only shared state is lastClickTime, which only isFastClick reads
 * and writes under the class lock. The bitmap helpers share compress, which lowers JPEG quality in
 * steps until a size limit is met.
 */
package com.mobile.mbank.common.api.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Assorted helpers: manifest meta-data, installed apps, bitmaps and scaling.
 */
public class Utils {

    private static final int FAST_CLICK_DELAY = 1000;
    /**
     * 0 means no click has been seen yet; it is read and written only inside the synchronized
     * isFastClick.
     */
    private static long lastClickTime;

    /**
     * A value of the application's meta-data in the manifest, or null when the key is absent.
     */
    public static String getMetaData(Context context, String key) throws PackageManager.NameNotFoundException {
        // A NameNotFoundException from this lookup is passed on to the caller.
        ApplicationInfo info = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        Bundle metaData = info.metaData;
        Object value = metaData != null ? metaData.get(key) : null;
        // Non-text meta-data is turned into text, so an integer value 123 returns "123".
        return value != null ? String.valueOf(value) : null;
    }

    /** True when called again within one second of the last call. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime is not affected by wall-clock changes. Example: a first call returns
        // false; calls at 5000 ms and 5600 ms give 600 < 1000, so the second returns true. The
        // time is stored even for fast calls, so tapping every 600 ms keeps returning true.
        boolean fast = lastClickTime != 0 && now - lastClickTime < FAST_CLICK_DELAY;
        lastClickTime = now;
        return fast;
    }

    public static boolean isInstallAPK(Context context, String packageName) {
        try {
            // Any exception, such as NameNotFoundException, is taken to mean the package is not
            // installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Starts the launcher activity of another app; false when it has none. */
    public static boolean openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        // NEW_TASK lets a non-Activity context start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // Falls back to the package name when the service or process list is missing or no entry
        // has this pid.
        return context.getPackageName();
    }

    public static int dip2px(Context context, float dpValue) {
        return DensityUtil.dp2px(context, dpValue);
    }

    /** A size in dp scaled to pixels of this screen. */
    public static float getScaledValueX(Context context, float value) {
        // Example: a density of 3 turns 10 into 30.
        return value * context.getResources().getDisplayMetrics().density;
    }

    /** A length of a 750 px wide design, scaled to this screen's width. */
    public static int defaultToScreen750(Context context, int value) {
        // Multiplies before the integer division to keep precision. Example: 100 on a 1080 px wide
        // screen gives 108000 / 750 = 144.
        return value * context.getResources().getDisplayMetrics().widthPixels / 750;
    }

    /** Wraps a result for H5's sendToWeb: {"data": data}. */
    public static JSONObject wrapData(JSONObject data) {
        JSONObject wrapped = new JSONObject();
        wrapped.put("data", data);
        return wrapped;
    }

    /**
     * Re-encodes the bitmap as JPEG, lowering quality until it fits maxSizeKb.
     */
    public static Bitmap getCompressBitmap(Bitmap bitmap, int maxSizeKb) {
        if (bitmap == null) {
            return null;
        }
        byte[] bytes = compress(bitmap, maxSizeKb);
        // Decoding gives a new bitmap with the JPEG loss baked in, and any transparency is lost.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static String bitmap2String(Bitmap bitmap, int maxSizeKb) {
        if (bitmap == null) {
            return "";
        }
        return Base64.encodeToString(compress(bitmap, maxSizeKb), Base64.NO_WRAP);
    }

    public static String bitmap2String(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Full quality with no size limit, unlike the overload above.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private static byte[] compress(Bitmap bitmap, int maxSizeKb) {
        int quality = 100;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Size is compared in whole kilobytes, so 1945 bytes counts as 1 KB and passes a 1 KB
        // limit. Quality steps 100, 90, … 10, which is at most nine re-encodings. At 10 the loop
        // stops even when the result is still larger than maxSizeKb.
        while (out.size() / 1024 > maxSizeKb && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /**
     * Draws the text and each value of data, one line each, at the bottom left of a copy of the
     * bitmap. Sizes and paddings are in dp.
     */
    public static Bitmap createWaterMaskTextToBitmap(Context context, Bitmap src, String text, int size, Paint paint,
                                                     int paddingLeft, int paddingBottom, float lineSpacing,
                                                     boolean show, JSONObject data) {
        if (src == null) {
            return null;
        }
        // copy needs a config, and getConfig can return null, so ARGB_8888 is used then.
        Bitmap.Config config = src.getConfig() != null ? src.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = src.copy(config, true);
        if (!show) {
            // When show is false the caller still gets a new mutable copy, just without text.
            return result;
        }
        List<String> lines = new ArrayList<>();
        if (text != null && !text.isEmpty()) {
            lines.add(text);
        }
        if (data != null) {
            // Values are drawn in the iteration order of data, and null values are skipped.
            for (Object value : data.values()) {
                if (value != null) {
                    lines.add(String.valueOf(value));
                }
            }
        }
        // This changes the caller's paint, and the new text size stays set after the call.
        paint.setTextSize(DensityUtil.dp2px(context, size));
        Canvas canvas = new Canvas(result);
        float lineHeight = paint.getTextSize() + DensityUtil.dp2px(context, lineSpacing);
        float x = DensityUtil.dp2px(context, paddingLeft);
        // y is the baseline of the first line, placed so the last baseline sits paddingBottom
        // above the bottom. Example: height 1000, paddingBottom 30 px, lineHeight 50, three lines
        // gives y = 1000 − 30 − 100 = 870, then 920 and 970. With no lines the loop draws nothing.
        float y = result.getHeight() - DensityUtil.dp2px(context, paddingBottom) - lineHeight * (lines.size() - 1);
        for (String line : lines) {
            canvas.drawText(line, x, y, paint);
            y += lineHeight;
        }
        return result;
    }
}
