package com.alipay.android.phone.falcon.common;

import android.content.Context;

import com.alipay.android.phone.falcon.util.file.StringUtil;
import com.alipay.android.phone.falcon.util.log.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Model files of the falcon bundle: found in the app's files folder under the bundle's name, or
 * copied there from the assets of the same name on first use.
 */
public class FalconFileUtil {
    private static final String TAG = "FalconFileUtil";

    /**
     * Returns the model's path when its MD5 is the expected one, else "" (a file with another MD5,
     * e.g. left by an interrupted copy, is deleted so the next call copies it again).
     */
    public static String CheckFaceModel(Context context, String fileName, String bundleName, String md5) {
        try {
            File file = new File(new File(context.getFilesDir(), bundleName), fileName);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                InputStream in = context.getAssets().open(fileName);
                FileOutputStream out = new FileOutputStream(file);
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                out.close();
                in.close();
            }
            if (md5.equals(Md5Util.getMd5FromByteArray(getByteData(file.getAbsolutePath())))) {
                return file.getAbsolutePath();
            }
            LogUtil.logError(TAG, "md5 mismatch:" + fileName);
            file.delete();
        } catch (Exception e) {
            LogUtil.logError(TAG, "no model " + fileName + ": " + e);
        }
        return "";
    }

    public static byte[] getByteData(String path) throws Exception {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
        } finally {
            in.close();
        }
        return data;
    }

    public static byte[] convertUnicodeToAscii(String str) {
        return StringUtil.convertUnicodeToAscii(str);
    }
}
