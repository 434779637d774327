/*
 * A full-screen, transparent-backed prompt with three clickable views; it never closes itself, and
 * only reports which view was tapped or that back was pressed to one optional listener, which
 * decides what happens next.
 */
package com.mobile.mbank.common.api.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.mbank.common.api.R;

/**
 * 功能 注册登录提示框
 *
 */
public class UserRegisterTipDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private ImageView iv_close_transparent;
    private ImageView iv_user_register;
    private TextView tv_wonder;
    private Button btn_register;

    public UserRegisterTipDialog(Context context) {
        super(context, R.style.dialog_gudie);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_register_tip_layout);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own content shows over
        // the screen behind.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The window fills the screen both ways.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // Taps outside the content do not cancel, so the listener's callbacks are the only way out
        // besides code calling dismiss.
        setCanceledOnTouchOutside(false);
        init();
    }

    private void init(){
        iv_close_transparent = (ImageView) findViewById(R.id.iv_close_transparent);
        iv_user_register = (ImageView) findViewById(R.id.iv_user_register);
        tv_wonder = (TextView)findViewById(R.id.tv_wonder);
        btn_register = (Button) findViewById(R.id.btn_register);

        // iv_user_register gets no listener, so only these three views report clicks.
        iv_close_transparent.setOnClickListener(this);
        tv_wonder.setOnClickListener(this);
        btn_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // onClick never dismisses, so with no listener set a tap does nothing and the dialog stays
        // open.
        if(clickSetListener != null){
            if(v.getId() == R.id.iv_close_transparent){
                // Position codes are 0 for the close image, 1 for the register button and 2 for
                // tv_wonder; other ids are ignored.
                clickSetListener.clickPosition(0);
            }else if(v.getId() == R.id.btn_register){
                clickSetListener.clickPosition(1);
            }else if(v.getId() == R.id.tv_wonder){
                clickSetListener.clickPosition(2);
            }
        }
    }

    /**
     * super is not called, so the back key never dismisses the dialog; it only notifies the
     * listener, if any.
     */
    @Override
    public void onBackPressed() {
        if(clickSetListener != null){
            clickSetListener.clickBackPressed();
        }
    }

    /**
     * Read at click time, so the listener may be set before or after the dialog is shown.
     */
    private OnClickSetListener clickSetListener;
    public void setOnClickSetListener(OnClickSetListener clickSetListener){
        this.clickSetListener = clickSetListener;
    }

    public interface OnClickSetListener{
        void clickPosition(int position);
        void clickBackPressed();
    }
}
