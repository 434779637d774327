package com.ixdato.safekeyboard.interfaces.encrypttype;

/**
 * 输入值的加密方式.
 */
public interface IEncryptTypeModel {
    /** @return 密文 */
    String encrypt(String plain);
}
