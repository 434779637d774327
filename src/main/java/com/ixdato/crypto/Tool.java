/*
 * Wraps the native library "appsafekbcrypto" with Java helpers. The static block tries to load the
 * library when the class is first used, and every native method depends on that load.
 * setLicenseKey turns the native reply into a StatusInfo. decryptBase64String decodes Base64 text,
 * decrypts the bytes through decrypt and the private native decryptByType2, and reads the result
 * as UTF-8. getFinger hashes bytes with a named MessageDigest algorithm and writes the digest as
 * uppercase hex through toHex and appendHexByte.
 */
package com.ixdato.crypto;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class Tool {

    static{
        // An Exception thrown during loading is only printed and class setup goes on, so the
        // failure shows up later when a native method is called.
        try{
            System.loadLibrary("appsafekbcrypto");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The native reply is split on ';'. For "5;X" the code is 5 and expiredDate is "X". For "5"
     * the code is 5 and expiredDate is "". A null reply, or an empty or non-numeric code, throws
     * inside the try, and the method returns a StatusInfo with default values.
     */
    public static StatusInfo setLicenseKey(String licenseKey){
        StatusInfo info;
        try {
            String str = setKey(licenseKey);
            String[] strList = str.split(";");

            info = new StatusInfo();
            if(strList.length > 1){
                info.setStatusCode(Integer.valueOf(strList[0]));
                info.setExpiredDate(strList[1]);
            }else if(strList.length > 0){
                info.setStatusCode(Integer.valueOf(strList[0]));
                info.setExpiredDate("");
            }
        }catch (Exception e){
            info = new StatusInfo();
        }

        return info;
    }

    private native static String setKey(String licenseKey);

    public native static String safekbDoEncryptForCustomPublicKeyXY(String p1, String s, String key, boolean z, String plain_key);

    public native static String safekbDoEncryptForCustomPublicKeyXY_login(String p1, String s, String key, boolean z, String chartset);

    public native static String safekbDoEncryptForCustomPublicKeyXY_trade(String p1, String s, String key, boolean z, String chartset);

    public native static String safekbDoEncryptForCustomPublicKeyXY_hash(String p1, String s, String key, String hashfunction, boolean z, String chatset);


    @Deprecated
    public native static String safekbDoEncrypt(String p1, boolean s, String s1);

    @Deprecated
    public native static String safekbDoEncrypt_hash(String p1, String s, boolean s1, String s2);


    private native static byte[] decryptByType2(byte[]aa);
    public native static byte[] encryptByType(byte[]aa, byte[] bb);
    public native static byte[] decryptByType(byte[]aa, byte[] bb);
    private native static byte[] encryptByType2(byte[]aa);

    /**
     * Returns "" when the algorithm is unknown or digesting fails. A 32-byte SHA-256 digest
     * becomes 64 hex characters.
     */
    private static String getFinger(String algorithm, byte[] key) {
        String str = "";
        try {
            MessageDigest mMessageDigest = MessageDigest.getInstance(algorithm);
            str = toHex(mMessageDigest.digest(key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    private static void appendHexByte(byte b, StringBuffer str) {
        char[] hexChar = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        // Masking before the shift keeps a negative byte inside the table: -1 (0xFF) gives high 15
        // and low 15, so "FF" is appended.
        int high = (b & 0xf0) >> 4;
        int low = b & 0x0f;
        str.append(hexChar[high]);
        str.append(hexChar[low]);
    }

    private static String toHex(byte[] digest) {
        StringBuffer str = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            appendHexByte(digest[i], str);
        }
        return str.toString();
    }

    private static String decryptToString(byte[] aa) throws UnsupportedEncodingException {
        byte[] bb = decrypt(aa);
        return new String(bb, "UTF-8");
    }

    /**
     * Any decode or decrypt failure propagates from here, apart from the declared charset
     * exception.
     */
    public static String decryptBase64String(String base64content) throws UnsupportedEncodingException {
        byte[] aa = Base64.decode(base64content);
        return decryptToString(aa);
    }

    /**
     * Public entry point for the single-argument private native decrypt.
     */
    public static byte[] decrypt(byte[] aa) {
        return decryptByType2(aa);
    }
}
