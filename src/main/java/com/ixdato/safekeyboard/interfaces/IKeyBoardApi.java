/*
 * Operations a secure keyboard field offers its callers: showing, hiding, clearing and destroying
 * the keyboard, reading the entered text with its length and strength, and setting the listener,
 * encryption, length limits and per-page options.
 */
package com.ixdato.safekeyboard.interfaces;

import com.ixdato.safekeyboard.interfaces.encrypttype.IEncryptTypeModel;
import com.ixdato.safekeyboard.values.ArrayValues;

/**
 * 安全键盘输入框对外接口.
 */
public interface IKeyBoardApi {
    void showNKeyboard();

    void hideNKeyboard();

    boolean keyboardIsShow();

    void destoryNKeyboard();

    void clearNkeyboard();

    String getNKeyboardText();

    int getNKeyboardTextLength();

    int getNKeyboardStrength();

    boolean isNKeyboardContain(String... rules);

    int getKeyBoardCount();

    boolean setNkeyboardType(int keytype);

    void setKeyBoardListener(KeyBoardListener listener);

    void setNKeyboardEncryptTypeData(IEncryptTypeModel md);

    void setNKeyboardKeyEncryption(boolean encryption);

    void setNKeyboardEncryptionID(boolean nEncryptionID);

    void setNKeyboardMaxInputLength(int maxInputLength);

    void setNKeyboardMinInputLength(int minInputLength);

    /**
     * These ArrayValues setters take either one value for every keyboard page or separate values
     * per page, including the header.
     */
    void setNKeyboardRandom(ArrayValues values);

    void setNKeyboardPreviewFocus(ArrayValues values);

    void setNKeyboardTouchBackground(ArrayValues values);

    void setDisableCaptureScreen(boolean disable);
}
