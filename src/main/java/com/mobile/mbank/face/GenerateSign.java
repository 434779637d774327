package com.mobile.mbank.face;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's signature for the liveness service (sign_version hmac_sha1): the clear text names the API
 * key, the expiry, the current time (seconds) and a random number; the sign is Base64 of the HMAC-SHA1
 * of that text under the secret, followed by the text itself.
 */
public class GenerateSign {

    public static String appSign(String apiKey, String secret, long currtTime, long expireTime) {
        try {
            String raw = "a=" + apiKey + "&b=" + expireTime + "&c=" + currtTime + "&d=" + new SecureRandom().nextInt(Integer.MAX_VALUE);
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] hmac = mac.doFinal(raw.getBytes(StandardCharsets.UTF_8));
            byte[] text = raw.getBytes(StandardCharsets.UTF_8);
            byte[] signed = new byte[hmac.length + text.length];
            System.arraycopy(hmac, 0, signed, 0, hmac.length);
            System.arraycopy(text, 0, signed, hmac.length, text.length);
            return Base64.encodeToString(signed, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
