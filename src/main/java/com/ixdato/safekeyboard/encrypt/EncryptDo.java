/*
 * A guard around IEncryptTypeModel.encrypt: with no model it reports an error and leaves out
 * unchanged.
 */
package com.ixdato.safekeyboard.encrypt;

import com.ixdato.safekeyboard.constants.CommonConstant;
import com.ixdato.safekeyboard.interfaces.encrypttype.IEncryptTypeModel;

/**
 * 执行加密: 以设置的加密方式加密明文并追加到 out.
 */
public class EncryptDo {

    public static void encrypt(IEncryptTypeModel model, StringBuilder out, String plain) {
        if (model == null) {
            CommonConstant.reportError("未设置加密方式(setNKeyboardEncryptTypeData),无法加密");
            return;
        }
        // Appends rather than replaces, so any earlier content of out is kept.
        out.append(model.encrypt(plain));
    }
}
