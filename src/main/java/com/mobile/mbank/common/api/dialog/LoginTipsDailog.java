/*
 * Shows a tip dialog with a title and a confirm button through a lazily created, process-wide
 * instance. The first context passed to getInstance is kept by the builder for all later calls.
 */
package com.mobile.mbank.common.api.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.mobile.mbank.common.api.R;

/**
 * Description：只显示一次的提示弹窗
 */
public class LoginTipsDailog {

    private BaseDialog baseDialog;
    private static volatile LoginTipsDailog instance;
    private BaseDialog.Builder builder;
    private boolean isShowed = false;

    private LoginTipsDailog(Context context){
        builder = new BaseDialog.Builder(context);
    }

    public static LoginTipsDailog getInstance(Context context){
        if (instance == null){
            synchronized(LoginTipsDailog.class){
                // Double-checked locking over the volatile field creates the instance at most
                // once.
                if (instance == null){
                    instance = new LoginTipsDailog(context);
                }
            }
        }

        return instance;
    }

    public void showTips(String msg, DialogInterface.OnClickListener rightOnclickListener){
        if (TextUtils.isEmpty(msg)){
            return;
        }

        // baseDialog is set only here and never cleared, so after the first dialog is created
        // every later call returns early.
        if (baseDialog != null){
            return;
        }

        // If setShowed(true) was called before any dialog was created, this call only resets the
        // flag, and the next call shows the dialog.
        if (!isShowed){
            baseDialog = builder.setTitle(R.string.title_tips) .setContent(msg).setRightButton(R.string.confirm, rightOnclickListener).create();
            baseDialog.show();
            isShowed = true;
        }else {
            isShowed = false;
        }
    }

    public void setShowed(boolean showed) {
        isShowed = showed;
    }
}
