/*
 * Keyboard text field meant for use inside a dialog. After setDialog and setActivity, getWindow_2
 * returns the dialog's window and getDialogContext returns the activity. When either is unset, the
 * parent's result is used, so the setters must run before those methods are called to take effect.
 */
package com.ixdato.safekeyboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Window;

/**
 * 弹出键盘用
 */
public class NDialogKeyBoardTextField extends NKeyBoardTextField {

    Dialog dialog;

    public NDialogKeyBoardTextField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NDialogKeyBoardTextField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NDialogKeyBoardTextField(Context context) {
        super(context);
    }

    public void setDialog(Dialog dialog){
        this.dialog = dialog;
    }

    @Override
    public Window getWindow_2() {
        // A null dialog, or no setDialog call, falls back to the parent's window.
        if(dialog != null)
            return dialog.getWindow();

        return super.getWindow_2();
    }

    private Activity activity;

    @Override
    public Context getDialogContext() {
        // The stored activity takes priority over the parent's context.
        return activity != null ? activity : super.getDialogContext();
    }

    public void setActivity(Activity activity){
        this.activity = activity;
    }
}
