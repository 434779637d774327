/*
 * Hashes text to hex MD5 and reads the app's version name and code from the package manager. A
 * failed package lookup gives null, which turns into "" or 0.
 */
package com.mobile.mbank.smartservice.toos;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Utils {
    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String getMD5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Each byte becomes two lower-case hex digits, so byte -1 gives "ff" and byte 10
                // gives "0a"; the 16-byte digest yields 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Rethrown unchecked so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 ask only for the basic package info, which holds versionName and
            // versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
