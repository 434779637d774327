/*
 * Checks an OCR licence, stored as properties in the app's assets, against the running app's
 * identity and the current date. licenceValid hashes the package name, the signing certificate's
 * SHA-1 fingerprint and the licence's expiry, version and trial fields with MD5. It compares that
 * hash with OCR.Key after decrypting the key with an embedded RSA public key. A match then goes
 * through version, expiry and trial checks, each mapped to a LICENSE_CHECK_* code. A null context
 * returns the exception code, and any thrown error ends as LICENSE_CHECK_INVALID.
 */
package com.mpaas.ocr.biz.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.mpaas.ocr.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import javax.crypto.Cipher;

public class LicenceUtils {
    /**
     * Result codes of licenceValid; only LICENSE_CHECK_VALID means the licence passed every check.
     */
    public static final int LICENSE_CHECK_VALID = 0;
    public static final int LICENSE_CHECK_INVALID_FILEFORMAT = 1;
    public static final int LICENSE_CHECK_INVALID_OVERDUE = 2;
    public static final int LICENSE_CHECK_INVALID_VERSION = 3;
    public static final int LICENSE_CHECK_INVALID_EXCEPTION = 4;
    public static final int LICENSE_CHECK_INVALID = 5;

    /**
     * Static and synchronized, so concurrent calls run one at a time on the class lock. A null or
     * cleared Context reference is reported as LICENSE_CHECK_INVALID_EXCEPTION.
     */
    public static synchronized int licenceValid(WeakReference<Context> context) {
        // Base64 of an X.509-encoded RSA public key, decoded below and used only to decrypt
        // OCR.Key.
        String publicVerificationKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArnA4bnw4akxQfIjiY8zX\n5WM1hmvWJVxUWR/leglkDHV2IwSNFaUn71zpK18YSSS1b/O2XJOAEeBkjF+a1Mi9\nhpyx2UFPA5XJRbeyzI8xY0tSpeERj3oJCsk4qlC4I3nqJNkhO3rCla6iUcp0D9mh\nLf1AEyUxhqVn0HHL8+m5EAKxS5KGL36GMqRNnF1q5DlzVHsQAColZIK5OlWatA7A\ngHWSVVthlA+aRvrgCRnXqlgKbqPowDpJc+DOaTcEhG6bM10Iz6KdxR8bcMqFbMWv\nwIhMAMhtlcp6kofnKXnayxkZm8Uk90mgXEzJOo6jGpxITvkkAt4sKOT2exd+i/nE\nkwIDAQAB";

        InputStream inputStream = null;
        try {
            if (context == null || context.get() == null) {
                LoggerFactory.getTraceLogger().error("mpaas_ocr", "verify license exception : context null");
                return LICENSE_CHECK_INVALID_EXCEPTION;
            }
            // A missing asset makes open throw, which ends in the catch and returns
            // LICENSE_CHECK_INVALID.
            inputStream = context.get().getAssets().open("mpaas_licence.properties");
            Properties properties = new Properties();
            properties.load(inputStream);
            // An asset with no entries is rejected as a format error. Individual missing keys are
            // not checked here and enter the later steps as null.
            if (properties.size() <= 0) {
                LoggerFactory.getTraceLogger().error("mpaas_ocr", "verify license exception : properties null");
                return LICENSE_CHECK_INVALID_FILEFORMAT;
            }

            // Only the first signing certificate is used, and its SHA-1 digest becomes the
            // fingerprint.
            byte[] cert = context.get().getPackageManager().getPackageInfo(context.get().getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            cert = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            // Builds uppercase hex pairs joined by colons with no trailing colon. A byte 0x0A
            // becomes A and is padded to 0A, so the 20 digest bytes give 59 characters.
            for (int i = 0; i < cert.length; ++i) {
                String appendString = Integer.toHexString(cert[i] & 0xFF).toUpperCase(Locale.US);
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                if (i != cert.length - 1) {
                    hexString.append(":");
                }
            }
            String sha1Value = hexString.toString();

            // Any change to the parts or their order changes the MD5, so an existing OCR.Key no
            // longer matches; a missing property is concatenated as the text null.
            String keyboardLicenseParam = context.get().getApplicationContext().getPackageName() + sha1Value + "OCR" + properties.getProperty("OCR.ExpireDate") + properties.getProperty("OCR.Version") + properties.getProperty("OCR.Trial");
            MessageDigest mdMd5 = MessageDigest.getInstance("MD5");
            byte[] messageDigest = mdMd5.digest(keyboardLicenseParam.getBytes());
            // Signum 1 makes the digest a positive number, and toString(16) then gives lowercase
            // hex without leading zeros.
            BigInteger number = new BigInteger(1, messageDigest);
            String md5 = number.toString(16);
            // Zero pad to the full 32 hex chars.
            while (md5.length() < 32)
                md5 = "0" + md5;

            byte[] keyBytes = Base64.decode(publicVerificationKey, Base64.NO_WRAP);
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            Key publicKey = keyFactory.generatePublic(x509KeySpec);

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            // The decrypted OCR.Key must equal the 32-character lowercase MD5 computed above; any
            // other text falls to the else branch and returns LICENSE_CHECK_INVALID.
            byte[] decryptedBytes = cipher.doFinal(Base64.decode(properties.getProperty("OCR.Key"), Base64.NO_WRAP));
            String licenseMd5Str = new String(decryptedBytes, "utf-8");
            if (md5.equals(licenseMd5Str)) {
                // The version is checked only after the MD5 match, which already covers the
                // version text; only the value 1 is accepted.
                if (!"1".equals(properties.getProperty("OCR.Version"))) {
                    return LICENSE_CHECK_INVALID_VERSION;
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date formattedExpiredDate = sdf.parse(properties.getProperty("OCR.ExpireDate"));
                    // Today's date is formatted and parsed back with the same pattern to drop the
                    // time of day, so both values are local midnights. Example: on the expiry day
                    // the difference is 0 and the check passes, while a day later it is negative
                    // and the licence is overdue.
                    Date clientDate = new Date();
                    String clientDateStr = sdf.format(clientDate);
                    Date formattedClientDate = sdf.parse(clientDateStr);
                    long expiredDateTime = formattedExpiredDate.getTime();
                    long clientDateTime = formattedClientDate.getTime();
                    if (expiredDateTime - clientDateTime < 0) {
                        String outputStr = context.get().getResources().getString(R.string.license_tip_illegal_overdue);
                        LoggerFactory.getTraceLogger().error("mpaas_ocr", outputStr);
                        return LICENSE_CHECK_INVALID_OVERDUE;
                    }
                    // A trial licence returns LICENSE_CHECK_INVALID even before its expiry date,
                    // after logging the expiry date.
                    if ("1".equals(properties.getProperty("OCR.Trial"))) {
                        String outputStr = context.get().getResources().getString(R.string.license_tip_illegal_trial) + properties.getProperty("OCR.ExpireDate");
                        LoggerFactory.getTraceLogger().error("mpaas_ocr", outputStr);
                        return LICENSE_CHECK_INVALID;
                    }
                    return LICENSE_CHECK_VALID;
                }
            } else {
                String outputStr = context.get().getResources().getString(R.string.license_tip_illegal);
                LoggerFactory.getTraceLogger().error("mpaas_ocr", outputStr);
                return LICENSE_CHECK_INVALID;
            }
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error("mpaas_ocr", "verify license exception : " + e.toString());
        } finally {
            // Closes the asset stream on every exit, including the early returns; a failure to
            // close is only logged.
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LoggerFactory.getTraceLogger().error("mpaas_ocr", "verify license io exception : " + e.toString());
                }
        }
        // Reached only after a caught Throwable, since every branch inside try returns; such
        // failures are reported as LICENSE_CHECK_INVALID.
        String outputStr = context.get().getResources().getString(R.string.license_tip_illegal);
        LoggerFactory.getTraceLogger().error("mpaas_ocr", outputStr);
        return LICENSE_CHECK_INVALID;
    }

}
