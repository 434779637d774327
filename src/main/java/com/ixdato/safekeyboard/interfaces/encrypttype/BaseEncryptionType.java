/*
 * Shared base of the two XY encryption types, holding the key coordinates and random settings in
 * final fields that are set once by the constructor and read by subclasses in encrypt.
 */
package com.ixdato.safekeyboard.interfaces.encrypttype;

/**
 * 以公钥坐标 X、Y 加密的方式: keyX/keyY 为公钥坐标(十六进制), isRandom 与 randomSeed 为随机因子设置.
 */
public abstract class BaseEncryptionType implements IEncryptTypeModel {
    protected final String keyX;
    protected final String keyY;
    protected final boolean isRandom;
    protected final String randomSeed;

    public BaseEncryptionType(String keyX, String keyY, boolean isRandom, String randomSeed) {
        this.keyX = keyX;
        this.keyY = keyY;
        this.isRandom = isRandom;
        this.randomSeed = randomSeed;
    }
}
