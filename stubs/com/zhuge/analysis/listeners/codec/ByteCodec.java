package com.zhuge.analysis.listeners.codec;

import android.util.Base64;

/**
 * Stand-in for the Zhuge analytics SDK's byte codec: payloads are Base64 text, decoded with the
 * given android.util.Base64 flags. Text that is not Base64 decodes to no bytes.
 */
public class ByteCodec {

    public static byte[] decode(byte[] input, int flags) {
        try {
            return Base64.decode(input, flags);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }
}
