package com.mobile.mbank.common.api.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Loads a picture scaled down to a size, and saves a bitmap to a local file.
 */
public class PhotoUtil {

    /** Decodes the file, sampled down so that it is not much larger than width x height. */
    public static Bitmap createBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (width > 0 && height > 0 && (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Saves the bitmap as a JPEG in the picture cache and returns its path. */
    public static String saveToLocal(Bitmap bitmap, Context context) {
        File file;
        try {
            file = ImageFileUtils.createTmpFile(context);
        } catch (java.io.IOException e) {
            return null;
        }
        ImageFileUtils.sizeCompress(bitmap, file);
        return file.getAbsolutePath();
    }
}
