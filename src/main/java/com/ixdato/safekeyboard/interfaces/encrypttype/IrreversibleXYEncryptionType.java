/*
 * Encrypts input through the crypto Tool's salted hash routine, passing the inherited key
 * coordinates and random settings with a salt fixed at construction.
 */
package com.ixdato.safekeyboard.interfaces.encrypttype;

import com.ixdato.crypto.Tool;

/**
 * 不可逆 XY 坐标加密: 先以 salt 做摘要再加密.
 */
public class IrreversibleXYEncryptionType extends BaseEncryptionType {
    private final String salt;

    public IrreversibleXYEncryptionType(String keyX, String keyY, boolean isRandom, String randomSeed, String salt) {
        super(keyX, keyY, isRandom, randomSeed);
        this.salt = salt;
    }

    @Override
    public String encrypt(String plain) {
        // Passes every argument unchanged, so the same plain text, salt and settings give whatever
        // the Tool returns for them.
        return Tool.safekbDoEncryptForCustomPublicKeyXY_hash(keyX, keyY, plain, salt, isRandom, randomSeed);
    }
}
