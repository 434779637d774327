package com.mpaas.ocr.biz.utils;

import android.content.Context;

import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /** True when path names an existing, readable file. */
    public static boolean checkFile(String path) {
        if (path == null) {
            return false;
        }
        File f = new File(path);
        return f.isFile() && f.canRead();
    }

    /** Makes the directory and its parents; true when it exists afterwards. */
    public static boolean mkDir(File dir) {
        return dir.mkdirs() || dir.isDirectory();
    }

    /** Copies the asset to outPath (making its folder); false when the asset is missing or the copy fails. */
    public static boolean assetToFile(Context context, String assetName, String outPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(assetName);
            new File(outPath).getParentFile().mkdirs();
            out = new FileOutputStream(outPath);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error("mpaas_ocr", "assetToFile " + assetName + " error", e);
            return false;
        } finally {
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
        }
    }
}
