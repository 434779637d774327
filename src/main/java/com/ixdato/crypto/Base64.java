package com.ixdato.crypto;

/**
 * Base64 解码 (标准字母表, 忽略换行).
 */
public class Base64 {
    public static byte[] decode(String data) {
        return java.util.Base64.getMimeDecoder().decode(data);
    }
}
