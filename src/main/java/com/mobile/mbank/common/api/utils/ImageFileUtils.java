package com.mobile.mbank.common.api.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Picture files: a temporary file for the camera, compressed saves and the gallery.
 */
public class ImageFileUtils {

    /** An empty JPEG file in the app's picture cache. */
    public static File createTmpFile(Context context) throws IOException {
        File dir = FileUtil.getCacheDir(context, "pictures");
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        File file = new File(dir, name);
        file.createNewFile();
        return file;
    }

    /** Saves the bitmap as JPEG of quality 80 into the file. */
    public static void sizeCompress(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return;
        }
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Adds the bitmap to the device's picture gallery; false when that fails. */
    public static boolean saveBmp2Gallery(Context context, Bitmap bmp, String picName) {
        if (bmp == null) {
            return false;
        }
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, picName, picName);
        return uri != null;
    }
}
