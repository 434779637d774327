/*
 * Shrinks an image file in two stages: it decodes at a power-of-two sample size that brings the
 * longest side to at most 1280, then re-encodes as JPEG at falling quality until the bytes fit
 * maxKB, and writes the result to a cache file with the source's name.
 */
package com.mobile.mbank.launcher.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mobile.mbank.common.api.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：缩小到最长边不超过 1280 像素，再降低 JPEG 质量直到不超过指定大小
 */
public class Compressor {

    private static final int MAX_SIDE = 1280;
    private final Context context;

    public Compressor(Context context) {
        this.context = context;
    }

    public File compressToFileWithKB(File imageFile, int maxKB) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions; no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        options.inSampleSize = 1;
        // Example: 4000x3000 gives 4000 > 1280, so 2; 2000 > 1280, so 4; 1000 stops the loop,
        // decoding about 1000x750. An undecodable file leaves outWidth at -1, so the sample stays
        // 1 and the decode below returns null.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps 90, 80, … 10 and stops at 10 even if the size still exceeds maxKB.
        while (out.size() > maxKB * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // Compressing two files with the same name overwrites the earlier cache file.
        File result = FileUtil.getCacheFile(context, "compressor", imageFile.getName());
        try (FileOutputStream fos = new FileOutputStream(result)) {
            out.writeTo(fos);
        }
        return result;
    }
}
