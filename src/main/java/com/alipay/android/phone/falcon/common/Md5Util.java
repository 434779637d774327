/*
 * Hashes a byte array with the platform MD5 digest and renders each of the 16 digest bytes as two
 * lowercase hex digits.
 */
package com.alipay.android.phone.falcon.common;

import java.security.MessageDigest;

/**
 * MD5 of model data, as lowercase hex.
 */
public class Md5Util {

    public static String getMd5FromByteArray(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The & 0xff turns the signed byte into 0..255, so byte -1 prints as ff and not as
                // a negative number.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
