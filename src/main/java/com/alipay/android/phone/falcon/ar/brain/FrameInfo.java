/*
 * Holds a raw frame with its size; isValidData accepts a buffer only when it is non-null and its
 * length equals width*height*3/2, e.g. 640x480 needs 460800 bytes.
 */
package com.alipay.android.phone.falcon.ar.brain;

public class FrameInfo {
    public byte[] data;
    public int height;
    public int width;

    public static boolean isValidData(byte[] data, int width, int height) {
        boolean valid = false;
        if (data == null) {
            return false;
        }
        // NV21/YUV420 frame: width * height * 3 / 2 bytes
        if (data.length == ((width * height) * 3) / 2) {
            valid = true;
        }
        return valid;
    }
}
