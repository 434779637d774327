/*
 * A full-width popup built from the dialog_psw_tips layout. It takes no focus and does not react
 * to outside touches, so keyboard input stays with the window beneath.
 */
package com.mobile.mbank.launcher.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mobile.mbank.launcher.R;

public class DialogPwdTips extends PopupWindow {

    private Context context;
    private final View view;

    public DialogPwdTips(Context context){
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the layout's root parameters are dropped and the size
        // comes from setWidth and setHeight.
        view=inflater.inflate(R.layout.dialog_psw_tips, null);
        this.context=context;
        initPopWindow();
    }


    private void initPopWindow() {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0x00ffffff);
        setBackgroundDrawable(dw);
    }

}
