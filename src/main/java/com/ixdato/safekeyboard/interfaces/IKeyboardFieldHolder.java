/*
 * The input field the keyboard is bound to. It exposes its context, text and selection for reading
 * and writing, and its window and movable root view. It also gives options for screen capture,
 * view adjustment, re-randomising on popup and preview distances.
 */
package com.ixdato.safekeyboard.interfaces;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.Window;

/**
 * 键盘所绑定的输入框 (KeyboardHelper 通过它读写输入框与窗口).
 */
public interface IKeyboardFieldHolder {
    Context getContext();

    Editable getText();

    Editable getEditableText();

    int getSelectionStart();

    int getSelectionEnd();

    void setSelection(int index);

    int length();

    String getJSONName();

    String getIxdatoKeyboardWrap();

    boolean hasRegisterSucc();

    boolean isDisableCatupreScreen();

    Context getDialogContext();

    Window getWindow_2();

    View getMoveRootView();

    int getMoveMarginDistance();

    int getSoftInputMode();

    boolean enableAdustView();

    boolean popUpKeyboardAgainRandom();

    int getInCreaseDialogDistanceDp();

    int getPreviewViewDistanceKeySizeDp();

    boolean useWrapViewAdjectKeyboardPreview();
}
