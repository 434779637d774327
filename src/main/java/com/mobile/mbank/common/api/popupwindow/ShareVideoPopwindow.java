/*
 * Shows a video share sheet from popupwindow_share_video_layout, with two share rows, a collect
 * row and a cancel text. The constructor must store collectStatus before calling init, because
 * init reads it to choose the collect icon. Row clicks go to onClick, which reports a fixed
 * position code through OnShareEventListener.onClickPosition and then calls dismiss(true). Without
 * a listener, a row click is ignored and the popup stays open.
 */
package com.mobile.mbank.common.api.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.mbank.common.api.R;

/**
 * 视频详情分享
 */
public class ShareVideoPopwindow extends BasePopupwindow implements View.OnClickListener {

    public LinearLayout llWechat;
    public LinearLayout llWechatFriends;
    public LinearLayout llCollect;
    private ImageView im_collect;
    /**
     * Read only in init, so the collect icon reflects the value passed to the constructor and this
     * class never refreshes it later.
     */
    private boolean collectStatus;
    private OnShareEventListener onShareEventListener;
    private Activity activity;

    public ShareVideoPopwindow(Activity context, boolean collectStatus) {
        this.activity = context;
        this.collectStatus = collectStatus;
        init(context);
    }

    @Override
    protected void init(Activity context) {
        super.init(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View conentView = inflater.inflate(R.layout.popupwindow_share_video_layout, null);
        llWechat = (LinearLayout) conentView.findViewById(R.id.ll_wechat);
        llWechatFriends = (LinearLayout) conentView.findViewById(R.id.ll_wechat_friends);
        llCollect = (LinearLayout) conentView.findViewById(R.id.ll_collect);
        im_collect = (ImageView) conentView.findViewById(R.id.im_collect);
        TextView tvCancel = (TextView) conentView.findViewById(R.id.tv_cancel);
        // Cancel calls dismiss() directly, so it closes the popup even when no listener is set,
        // and it sends no position.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(conentView);
        llWechat.setOnClickListener(this);
        llWechatFriends.setOnClickListener(this);
        llCollect.setOnClickListener(this);
        // True shows ic_share_video_collected; false shows ic_share_video_collecte_no.
        if (collectStatus) {
            im_collect.setImageResource(R.mipmap.ic_share_video_collected);
        } else {
            im_collect.setImageResource(R.mipmap.ic_share_video_collecte_no);
        }
    }

    /**
     * Maps rows to positions: ll_wechat gives 1, ll_wechat_friends gives 2 and ll_collect gives 3.
     * The caller must switch on these numbers. The popup closes after the callback returns.
     */
    @Override
    public void onClick(View v) {
        if (onShareEventListener != null) {
            if (v.getId() == R.id.ll_wechat) {
                onShareEventListener.onClickPosition(1);
            } else if (v.getId() == R.id.ll_wechat_friends) {
                onShareEventListener.onClickPosition(2);
            } else if (v.getId() == R.id.ll_collect) {
                onShareEventListener.onClickPosition(3);
            }
            dismiss(true);
        }
    }

    public void setShareEventListener(OnShareEventListener onShareEventListener) {
        this.onShareEventListener = onShareEventListener;
    }

    /**
     * A single callback carries the chosen row as an int, in place of one method per row.
     */
    public interface OnShareEventListener {
        void onClickPosition(int position);
    }
}
