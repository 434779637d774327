package com.mobile.mbank.common.api.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads assets and files, and hands out the app's cache folders.
 */
public class FileUtil {

    /**
     * The whole asset as UTF-8 text, or null when it cannot be read.
     */
    public static String getStringFromAssets(String fileName, Context context) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return new String(readAll(in), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] readFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return readAll(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static boolean isFileExits(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * A folder under the external cache (or the internal one when there is none), created if needed.
     */
    public static File getCacheDir(Context context, String dirName) {
        File root = context.getExternalCacheDir();
        if (root == null) {
            root = context.getCacheDir();
        }
        File dir = new File(root, dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getCacheFile(Context context, String dirName, String fileName) {
        return new File(getCacheDir(context, dirName), fileName);
    }

    public static File getInternalCacheDirectory(Context context, String dirName) {
        File dir = new File(context.getCacheDir(), dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
