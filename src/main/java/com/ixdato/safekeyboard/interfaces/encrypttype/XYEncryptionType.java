/*
 * Encrypts input with the crypto Tool's custom public key XY routine, passing the inherited
 * coordinates and random settings unchanged; unlike the irreversible type it takes no salt.
 */
package com.ixdato.safekeyboard.interfaces.encrypttype;

import com.ixdato.crypto.Tool;

/**
 * XY 坐标公钥加密.
 */
public class XYEncryptionType extends BaseEncryptionType {

    public XYEncryptionType(String keyX, String keyY, boolean isRandom, String randomSeed) {
        super(keyX, keyY, isRandom, randomSeed);
    }

    @Override
    public String encrypt(String plain) {
        return Tool.safekbDoEncryptForCustomPublicKeyXY(keyX, keyY, plain, isRandom, randomSeed);
    }
}
