/*
 * Builds a modal update prompt whose texts are gathered through chained setters and only applied
 * to the layout in onCreate, so the setters must run before the dialog is first shown. Clicks on
 * the two buttons go through onClick to an optional OnCloseListener, with a flag that tells submit
 * from cancel. Unless cancel is enabled with setCancelTextUnClickable(true), the cancel text is
 * made unclickable and the dialog cannot be cancelled.
 */
package com.mobile.mbank.launcher.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.widget.ScrollEditText;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    /**
     * Null until set. initView replaces the title and content title only for non-empty values, so
     * null or "" keeps the layout's own text, while content is always applied.
     */
    private String content, title, contentTitle;
    private String positiveName, negativeName;
    /**
     * Defaults to false, which makes initView lock both the cancel text and the dialog's
     * cancelability.
     */
    private boolean cancelClickable;
    private OnCloseListener listener;
    private Context mContext;
    private ScrollEditText contentTxt;
    private  TextView cancelTxt, submitTxt, titleTxt, contentTitleTxt;


    public void setListener(OnCloseListener listener) {
        this.listener = listener;
    }

    /**
     * Uses the platform's default dialog theme and leaves content null, which shows as empty text.
     */
    public UpdateDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Applies the app's R.style.dialog theme instead of the default one.
     */
    public UpdateDialog(Context context, String content) {
        super(context, R.style.dialog);
        mContext = context;
        this.content = content;
    }


    public UpdateDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    public UpdateDialog(Context context, int themeResId, String contentTitle, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.contentTitle = contentTitle;
        this.listener = listener;
    }

    /**
     * The cancelable flag given here is overridden by setCancelable(false) in initView whenever
     * cancel has not been enabled.
     */
    protected UpdateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * Passing true stores true in cancelClickable, which keeps the cancel text active and the
     * dialog cancelable. False is the default and disables both in initView. Returns this for
     * chaining.
     */
    public UpdateDialog setCancelTextUnClickable(boolean unClickable) {
        this.cancelClickable = unClickable;
        return this;
    }

    /**
     * String overload beside Dialog.setTitle(CharSequence). It only stores the text for the
     * layout's update_title view and returns this for chaining.
     */
    public UpdateDialog setTitle(String title) {
        this.title = title;
        return this;
    }


    public UpdateDialog setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
        return this;
    }

    public UpdateDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public UpdateDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_hf);
        // Touches outside the dialog never close it, whatever cancelClickable is.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        contentTxt = findViewById(R.id.update_content);
        titleTxt = findViewById(R.id.update_title);
        contentTitleTxt = findViewById(R.id.update_content_title);
        submitTxt = findViewById(R.id.update_submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = findViewById(R.id.update_cancel);
        cancelTxt.setOnClickListener(this);
        // Set even when null, unlike the optional texts below.
        contentTxt.setText(content);
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }
        if (!TextUtils.isEmpty(contentTitle)) {
            contentTitleTxt.setText(contentTitle);
        }
        // Both the view and the dialog are locked, so neither the cancel text nor the back key
        // closes the dialog. Closing then rests on the listener.
        if (!cancelClickable) {
            cancelTxt.setClickable(false);
            setCancelable(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Submit only notifies the listener and leaves the dialog open, so the listener decides
        // whether to dismiss. Cancel notifies and then always dismisses, even with no listener
        // set.
        switch (v.getId()) {
            case R.id.update_submit:
                if (listener != null) {
                    listener.onClick(this, true);
                }
                break;
            case R.id.update_cancel:
                if (listener != null) {
                    listener.onClick(this, false);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * isSubmit is true for the submit text and false for the cancel text.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean isSubmit);
    }
}
