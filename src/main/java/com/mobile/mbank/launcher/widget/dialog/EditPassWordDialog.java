/*
 * Shows a one-button notice whose title, message and button label the caller can supply, and
 * notifies a listener when the button is pressed. The constructors and setSureText store the text
 * values, and initView copies them into the views during onCreate. Anything set after the first
 * show is not applied. Pressing the button calls the listener if one is set and then always closes
 * the dialog.
 */
package com.mobile.mbank.launcher.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mobile.mbank.launcher.R;

/**
 * 修改密码确定弹出框
 */
public class EditPassWordDialog extends Dialog implements View.OnClickListener {
    //用于确定和取消所需要执行的接口
    private OnCloseListener onCloseListener;
    //所需的文案
    private String content;
    //标题的文案
    private String title;
    //确定按钮的文案
    private String sure;

    private TextView mSure;

    private TextView mContent;

    private TextView mTitle;

    public EditPassWordDialog(@NonNull Context context) {
        super(context);
    }

    public EditPassWordDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected EditPassWordDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public EditPassWordDialog(@NonNull Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.onCloseListener = listener;
    }

    public EditPassWordDialog(@NonNull Context context, int themeResId, String title, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.title = title;
        this.onCloseListener = listener;
    }

    //设置确定显示的文案
    public EditPassWordDialog setSureText(String sure) {
        this.sure = sure;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit);
        // Outside touches are ignored, so the notice is closed through the button or the back key,
        // which stays cancelable by default.
        setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        //初始化确定按钮，并设置监听
        mSure = (TextView) findViewById(R.id.edit_sure);
        mSure.setOnClickListener(this);
        //初始化内容的展示
        mContent = (TextView) findViewById(R.id.edit_content);
        //初始化标题
        mTitle = (TextView) findViewById(R.id.edit_title);
        //如果不是空的，则设置相应的文案
        if (!TextUtils.isEmpty(sure)) {
            mSure.setText(sure);
        }
        //如果不是空的，则设置相应的文案
        if (!TextUtils.isEmpty(content)) {
            mContent.setText(content);
        }
        //如果不是空的，则设置相应的文案
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_sure:
                // dismiss runs whether or not a listener is set, and only after the listener
                // returns.
                if (onCloseListener != null)
                    onCloseListener.onClick(this);
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog);
    }
}
