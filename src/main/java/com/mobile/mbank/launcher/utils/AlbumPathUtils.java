/*
 * Turns a picked-image Uri into a readable file path in up to three steps: a file Uri gives its
 * path directly, otherwise the media DATA column is queried, and failing that the content is
 * copied to a temporary file whose path is returned. Null comes back for a null Uri or when the
 * copy fails.
 */
package com.mobile.mbank.launcher.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.mobile.mbank.common.api.utils.ImageFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 相册返回的 Uri 转为本地文件路径（无法直接读取路径时复制到缓存文件）
 */
public class AlbumPathUtils {

    public static String getAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        // The cursor is closed by try-with-resources even when the query returns no row or throws.
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // no path column: read the content below
        }
        // Fallback for providers without a usable path, such as documents or cloud items: the
        // stream is copied in 8 KB chunks.
        try (InputStream in = resolver.openInputStream(uri)) {
            File copy = ImageFileUtils.createTmpFile(context);
            OutputStream out = new FileOutputStream(copy);
            try {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
