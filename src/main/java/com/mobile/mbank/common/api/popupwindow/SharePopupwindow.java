/*
 * Shows a share sheet built from popupwindow_share_pad_layout, with four channel rows and a cancel
 * text. The constructor stores the activity and calls init, which inflates the layout, sets it as
 * the popup content and registers this class as the click handler for all four rows. onClick turns
 * the clicked row id into the matching OnShareEventListener callback and then calls dismiss(true).
 * The listener must be set with setShareEventListener before a row is tapped, otherwise the tap
 * does nothing and the popup stays open.
 */
package com.mobile.mbank.common.api.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.mbank.common.api.R;

import java.util.List;

/**
 * 自定义分享PopupWindow.
 *
 */

public class SharePopupwindow extends BasePopupwindow implements View.OnClickListener {

    private List<PackageInfo> pinfo;
    public LinearLayout llWechat;
    public LinearLayout llWechatFriends;
    public LinearLayout llWeibo;
    public LinearLayout llSms;
    private String pn;
    private OnShareEventListener onShareEventListener;
    private Activity activity;

    public SharePopupwindow(Activity context) {
        this.activity = context;
        init(context);
    }

    /**
     * Runs the base init before inflating the layout. The public row fields are assigned only
     * here, so they stay null until the constructor has returned.
     */
    @Override
    protected void init(Activity context) {
        super.init(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View conentView = inflater.inflate(R.layout.popupwindow_share_pad_layout, null);
        llWechat = (LinearLayout) conentView.findViewById(R.id.ll_wechat);
        llWechatFriends = (LinearLayout) conentView.findViewById(R.id.ll_wechat_friends);
        llWeibo = (LinearLayout) conentView.findViewById(R.id.ll_weibo);
        llSms = (LinearLayout) conentView.findViewById(R.id.ll_sms);
        TextView tvCancel = (TextView) conentView.findViewById(R.id.tv_cancel);
        // Cancel closes with plain dismiss(), never consults the listener, and works even when no
        // listener was set.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(conentView);
        llWechat.setOnClickListener(this);
        llWechatFriends.setOnClickListener(this);
        llWeibo.setOnClickListener(this);
        llSms.setOnClickListener(this);
    }

    /**
     * One callback fires per click, chosen by view id. An id outside the four rows still reaches
     * dismiss(true) as long as a listener exists.
     */
    @Override
    public void onClick(View v) {
        if (onShareEventListener != null) {
            if (v.getId() == R.id.ll_wechat) {
                onShareEventListener.onShareWechat();
            } else if (v.getId() == R.id.ll_wechat_friends) {
                onShareEventListener.onShareWechatFriends();
            } else if (v.getId() == R.id.ll_weibo) {
                onShareEventListener.onShareWeibo();
            } else if (v.getId() == R.id.ll_sms) {
                onShareEventListener.onShareSms();
            }
            dismiss(true);
        }
    }

    /**
     * Can be called at any time after construction; passing null makes every row click a no-op
     * again.
     */
    public void setShareEventListener(OnShareEventListener onShareEventListener) {
        this.onShareEventListener = onShareEventListener;
    }

    public interface OnShareEventListener {
        void onShareWechat();

        void onShareWechatFriends();

        void onShareWeibo();

        void onShareSms();
    }
}
