/*
 * Callbacks for the keyboard dialog showing and dismissing, for a finished config load, and for
 * key presses.
 */
package com.ixdato.safekeyboard.interfaces;

import android.content.DialogInterface;

/**
 * 键盘弹窗与按键回调.
 */
public interface KeyBoardListener {
    void onShow(DialogInterface dialog);

    void onDismiss(DialogInterface dialog);

    void onConfigLoadSucc();

    /** 功能键(类型大于 2)抬起时回调其类型 */
    void onKey(int keyType);

    /** 完成键: 返回 true 时键盘保持显示 */
    boolean onCompleteKeyboardKeepShow();
}
