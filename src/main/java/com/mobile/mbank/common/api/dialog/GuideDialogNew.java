/*
 * Shows a full-screen, transparent-background guide dialog with three choices. onCreate sets up
 * the window and binds the three views to this dialog's onClick. onClick maps them to positions 0
 * (not remind), 1 (go to settings) and 2 (ignore) for the listener. Outside taps are disabled, and
 * back presses go to the listener rather than closing the dialog. Nothing in the class calls
 * dismiss, so the listener must close it.
 */
package com.mobile.mbank.common.api.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mobile.mbank.common.api.R;

/**
 * 首次进APP弹出提醒设置与后台弹出的对话框
 */
public class GuideDialogNew extends Dialog implements View.OnClickListener {
    private TextView tvNotRemind,tvGoSetting,tvIgnore;
    private OnClickSetListener clickSetListener;
    private Context context;
    private String guidePage;

    public GuideDialogNew(Context context,String guidePage) {
        super(context, R.style.dialog_gudie);
        this.guidePage = guidePage;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_guide_layout_new);

        // A ColorDrawable of 0 is fully transparent, and the window is stretched to match the
        // parent so the layout draws its own backdrop.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        setCanceledOnTouchOutside(false);
        init();
    }

    private void init() {
        tvNotRemind = findViewById(R.id.tv_not_remind);
        tvGoSetting = findViewById(R.id.tv_go_setting);
        tvIgnore = findViewById(R.id.tv_ignore);

        tvNotRemind.setOnClickListener(this);
        tvGoSetting.setOnClickListener(this);
        tvIgnore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until setOnClickSetListener has been called.
        if (clickSetListener != null){
            if (v.getId() == R.id.tv_not_remind){
                clickSetListener.clickPosition(0);
            }else if (v.getId() == R.id.tv_go_setting){
                clickSetListener.clickPosition(1);
            }else if (v.getId() == R.id.tv_ignore){
                clickSetListener.clickPosition(2);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key never closes the dialog on its own.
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
