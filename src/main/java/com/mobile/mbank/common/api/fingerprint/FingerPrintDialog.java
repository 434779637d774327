/*
 * A fingerprint prompt with an image, a message, a cancel button and an optional second button
 * separated by a vertical line. Most setters store their value in a field and also apply it to the
 * view when it exists, and initData replays stored values in onCreate, so they work before or
 * after show. setOherText and setOnOtherClickListener touch the views directly and need onCreate
 * to have run. The cancel button, the back key and loss of window focus all go to the same cancel
 * listener.
 */
package com.mobile.mbank.common.api.fingerprint;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.mobile.mbank.common.api.R;
import com.mobile.mbank.common.api.view.ShakeTextView;

public class FingerPrintDialog extends Dialog {

    private ImageView iv_touch;
    private ShakeTextView tv_message;
    private Button bt_cancel;
    private Button bt_other;
    private View vw_verticalLine;    // 竖线分隔符

    /**
     * Pending values; null or 0 means the layout's default is kept.
     */
    private String message = null;
    private int imageId = 0;
    private String cancleText = null;
    private String otherText = null;

    private onCancleClickListener clickListener;
    private onOtherClickListener otherClickListener;

    public interface onCancleClickListener {
        void onClick();
    }

    public interface onOtherClickListener {
        void onClick();
    }

    public FingerPrintDialog(@NonNull Context context) {
        super(context, R.style.dialog_fingerprint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be found before initData and initEvent use them.
        setContentView(R.layout.dialog_fingerprint_new);
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        iv_touch = (ImageView) findViewById(R.id.iv_touch);
        tv_message = (ShakeTextView) findViewById(R.id.tv_message);
        bt_cancel = (Button) findViewById(R.id.bt_cancle);
        bt_other = (Button) findViewById(R.id.bt_other);
        vw_verticalLine = (View) findViewById(R.id.vw_vertical_line);
    }

    private void initData() {
        if (imageId != 0) {
            iv_touch.setBackgroundResource(imageId);
        }
        if (message != null) {
            tv_message.setText(message);
        }
        if (cancleText != null) {
            bt_cancel.setText(cancleText);
        }
        if (otherText != null) {
            bt_other.setText(otherText);
        }
    }

    private void initEvent() {
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });
        bt_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (otherClickListener != null) {
                    otherClickListener.onClick();
                }
            }
        });
    }

    /**
     * Uses ShakeTextView's two-argument setText with the success flag; initData later replays only
     * the text through the one-argument setText.
     */
    public void setmessage(String message, boolean success) {
        this.message = message;
        if (tv_message != null) {
            tv_message.setText(message, success);
        }
    }

    public void setCancle(String cancle_text) {
        this.cancleText = cancle_text;
        if (bt_cancel != null) {
            bt_cancel.setText(cancle_text);
        }
    }

    /**
     * No null checks here, so this must follow onCreate; it also reveals the second button and the
     * line.
     */
    public void setOherText(String otherText) {
        this.otherText = otherText;
        bt_other.setVisibility(View.VISIBLE);
        vw_verticalLine.setVisibility(View.VISIBLE);
        bt_other.setText(otherText);
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
        if (iv_touch != null) {
            iv_touch.setBackgroundResource(imageId);
        }
    }

    public void setOnCancleClickListener(onCancleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Besides storing the listener it recolors the cancel text and reveals the second button and
     * line, so it also needs the views created by onCreate.
     */
    public void setOnOtherClickListener(onOtherClickListener clickListener) {
        this.otherClickListener = clickListener;
        bt_cancel.setTextColor(getContext().getResources().getColor(R.color.text_color_333333));
        bt_other.setVisibility(View.VISIBLE);
        vw_verticalLine.setVisibility(View.VISIBLE);
    }

    /**
     * super is not called, so back never dismisses directly; it acts exactly like the cancel
     * button.
     */
    @Override
    public void onBackPressed() {
        if (clickListener != null) {
            clickListener.onClick();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus counts as cancelling; with FingerPrintControl's listener this runs
        // stopVerify and ends the attempt.
        if (!hasFocus) {
            if (clickListener != null) {
                clickListener.onClick();
            }
        }
    }
}
