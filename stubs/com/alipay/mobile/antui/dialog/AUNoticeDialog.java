package com.alipay.mobile.antui.dialog;

import android.app.Dialog;
import android.content.Context;

/** Stand-in for the UI library's notice dialog: a plain Dialog. */
public class AUNoticeDialog extends Dialog {

    public AUNoticeDialog(Context context) {
        super(context);
    }
}
