/*
 * Builds two anonymous BaseEncryptionType subclasses that differ only in which Tool routine
 * encrypt() calls, the login one or the trade one; both pass on the key halves, random flag and
 * seed given to the factory method.
 */
package com.ixdato.safekeyboard.encrypt;

import com.ixdato.crypto.Tool;
import com.ixdato.safekeyboard.interfaces.encrypttype.BaseEncryptionType;

/**
 * bank 分支的登录密码与交易密码加密方式.
 */
public class EncryptTypeFactory {

    public static BaseEncryptionType genereateLoginEncryptionType(String keyX, String keyY, boolean isRandom, String randomSeed) {
        return new BaseEncryptionType(keyX, keyY, isRandom, randomSeed) {
            @Override
            public String encrypt(String plain) {
                // The plain text is the only per-call input; the keys and options are fixed when
                // the type is built.
                return Tool.safekbDoEncryptForCustomPublicKeyXY_login(keyX, keyY, plain, isRandom, randomSeed);
            }
        };
    }

    public static BaseEncryptionType generateTradeEncryptionType(String keyX, String keyY, boolean isRandom, String randomSeed) {
        return new BaseEncryptionType(keyX, keyY, isRandom, randomSeed) {
            @Override
            public String encrypt(String plain) {
                return Tool.safekbDoEncryptForCustomPublicKeyXY_trade(keyX, keyY, plain, isRandom, randomSeed);
            }
        };
    }
}
