/*
 * Shows a full-screen red-packet dialog with two tappable images on a transparent window. onCreate
 * sets the layout, window and outside-tap rule, then binds both images to this dialog's onClick.
 * onClick reports position 0 or 1 to the listener, and back presses are forwarded to the listener
 * instead of closing the dialog. Nothing here calls dismiss, so the caller's listener must close
 * it.
 */
package com.mobile.mbank.common.api.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.mobile.mbank.common.api.R;

/**
 * 红包弹窗
 */
public class RedBagDialog extends Dialog implements View.OnClickListener {
    private ImageView im_one,im_two;
    private OnClickSetListener clickSetListener;
    private Context context;

    public RedBagDialog(Context context) {
        super(context, R.style.dialog_gudie);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_redbag_layout);

        // The transparent background and match-parent window size let the layout cover the whole
        // screen with its own backdrop.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        setCanceledOnTouchOutside(false);
        init();
    }

    private void init() {
        im_one = findViewById(R.id.im_one);
        im_two = findViewById(R.id.im_two);

        im_one.setOnClickListener(this);
        im_two.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing until a listener has been set.
        if (clickSetListener != null){
            if (v.getId() == R.id.im_one){
                clickSetListener.clickPosition(0);
            }else if (v.getId() == R.id.im_two){
                clickSetListener.clickPosition(1);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key alone never dismisses the dialog.
        if (clickSetListener != null){
            clickSetListener.clickBackPressed();
        }
    }

    public void setOnClickSetListener(OnClickSetListener clickSetListener){
        this.clickSetListener = clickSetListener;
    }

    public interface OnClickSetListener{
        void clickPosition(int position);
        void clickBackPressed();
    }
}
