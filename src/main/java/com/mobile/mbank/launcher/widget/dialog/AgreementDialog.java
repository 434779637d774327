/*
 * Shows a dialog with a caller-supplied message, two agreement links and a pair of buttons that
 * report the user's choice. The four-argument constructor stores the message and the listener.
 * onCreate inflates the layout, and initView then binds the views, fills in the text and routes
 * button clicks back to onClick. A tapped link goes through CommonUtil.setTextLink to
 * CommonHandlerClick, while each button reports false or true to the listener and then closes the
 * dialog.
 */
package com.mobile.mbank.launcher.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.mobile.mbank.common.api.utils.CommonHandlerClick;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.utils.CommonUtil;

/**
 * 个人信息协议弹出框
 */
public class AgreementDialog extends Dialog implements View.OnClickListener {

    //弹出框显示的相关内容
    private String content;

    private TextView mNo;

    private TextView mSure;

    private TextView mContent;

    private TextView content_url;

    public AgreementDialog(@NonNull Context context) {
        super(context);
    }

    public AgreementDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AgreementDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Only this constructor sets content and onCloseListener. With the other constructors both
     * stay null, so the layout's default text shows and neither button reacts.
     */
    public AgreementDialog(@NonNull Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.onCloseListener = listener;
    }

    //用于确定和取消所需要执行的接口
    private OnCloseListener onCloseListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);
        // Touching outside does not close the dialog. The back key still cancels it, because
        // cancelable keeps its default of true.
        setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        //初始化取消按钮，并设置监听
        mNo = (TextView) findViewById(R.id.agreement_no);
        mNo.setOnClickListener(this);
        //初始化确定按钮，并设置监听
        mSure = (TextView) findViewById(R.id.agreement_sure);
        mSure.setOnClickListener(this);
        //初始化具体的提示内容
        content_url = (TextView) findViewById(R.id.content_url);
        mContent = (TextView) findViewById(R.id.agreement_content);
        //如果不是空的，则设置相应的文案
        if (!TextUtils.isEmpty(content)) {
            mContent.setText(content);
        }
        String conent = "您可以通过阅读完整版"
                + "<a href=" + "'https://portal.example:443/html5/app/protocol.html'>《智慧村居用户协议》</a>"
                + "及"
                + "<a href=" + "'https://portal.example:443/html5/app/privacy.html'>《智慧村居隐私权保护声明》</a>"
                + "了解详尽的条款内容。";
        // LinkMovementMethod must be set so that taps on the link spans reach their click handlers
        // instead of being ignored.
        content_url.setMovementMethod(LinkMovementMethod.getInstance());
        // setTextLink turns the HTML anchors into clickable text, and each tap passes that
        // anchor's url to gotoUrl.
        content_url.setText(CommonUtil.setTextLink(getContext(), conent, new CommonUtil.OnClickGotoUrlListener() {
            @Override
            public void gotoUrl(String url) {
                CommonHandlerClick.get().pushCommon(getContext(), url, "2", "-1", null);
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agreement_no:
                // Dismissal sits inside the null check, so without a listener the button neither
                // reports nor closes the dialog. The listener runs before dismiss, while the
                // dialog is still showing.
                if (onCloseListener != null) {
                    onCloseListener.onClick(this, false);
                    dismiss();
                }
                break;
            case R.id.agreement_sure:
                if (onCloseListener != null) {
                    onCloseListener.onClick(this, true);
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * This dialog calls only onClick, yet every listener must still implement onAgreement and
     * onAgreement1.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);

        void onAgreement();

        void onAgreement1();
    }
}
