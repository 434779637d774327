/*
 * Presents a three-button dialog and forwards two of the choices to an OnCloseListener. Its
 * visible state lives in the public isShowing field, which the overridden show and dismiss update
 * and isShowing() returns instead of the platform's own flag. cancelClickable is read in initView
 * during onCreate, so it must be set before the dialog is first shown.
 */
package com.mobile.mbank.launcher.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.mobile.mbank.launcher.R;

/**
 * 实名认证确定弹出框
 */

public class AuthenticationDialog extends Dialog implements View.OnClickListener {
    /**
     * Set to true after super.show() and to false after super.dismiss(); only those two overrides
     * change it.
     */
    public boolean isShowing;
    //用于确定和取消所需要执行的接口
    private OnCloseListener listener;
    private RelativeLayout mShu;
    private RelativeLayout mDui;
    private RelativeLayout mCancel;
    private Context mContext;

    public AuthenticationDialog(Context context) {
        // This constructor uses R.style.dialog and leaves listener null, so the shu and dui
        // buttons have no effect.
        super(context, R.style.dialog);
        this.mContext = context;
    }

    @Override
    public boolean isShowing() {
        return isShowing;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        this.isShowing = false;
    }

    @Override
    public void show() {
        super.show();
        this.isShowing = true;
    }

    public AuthenticationDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    public AuthenticationDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.listener = listener;
    }

    protected AuthenticationDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * Passing true makes the dialog non-cancelable by the back key. It is read only once, in
     * initView, so changing it after the first show has no effect.
     */
    private boolean cancelClickable;

    public AuthenticationDialog setCancelTextUnClickable(boolean cancelClickable) {
        this.cancelClickable = cancelClickable;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_authentication);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        mShu = (RelativeLayout) findViewById(R.id.authentication_shu);
        mShu.setOnClickListener(this);
        mDui = (RelativeLayout) findViewById(R.id.authentication_dui);
        mDui.setOnClickListener(this);
        mCancel = (RelativeLayout) findViewById(R.id.authentication_cancel);
        mCancel.setOnClickListener(this);
        //设置后不能通过返回键取消
        if (cancelClickable)
            setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The shu and dui buttons only report false or true to the listener and leave the
            // dialog open. Closing it is up to the listener, for example by dismissing the dialog
            // it is passed.
            case R.id.authentication_shu:
                if (listener != null)
                    listener.onClick(this, false);
                break;
            case R.id.authentication_dui:
                if (listener != null)
                    listener.onClick(this, true);
                break;
            // Cancel closes the dialog without notifying the listener.
            case R.id.authentication_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
