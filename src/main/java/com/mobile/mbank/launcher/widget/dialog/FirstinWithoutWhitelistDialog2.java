/*
 * Shows a two-button prompt that either sends the user to FullUserInfoActivty for a result or
 * simply closes. The Builder creates the dialog through the two-argument constructor, which
 * inflates the layout and wires the buttons straight away. The Builder then sets the window width
 * to 295dp, centers it and lets outside touches close it. Because the activity is captured at
 * construction, the result comes back to that activity's onActivityResult.
 */
package com.mobile.mbank.launcher.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.mobile.mbank.common.api.dialog.BaseDialog;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.activity.FullUserInfoActivty;

public class FirstinWithoutWhitelistDialog2 extends BaseDialog {
    private Button submitTxt;
    private Button cancelTxt;

    Context context;
    Activity activity;
    public FirstinWithoutWhitelistDialog2(@NonNull Context context, Activity activity) {
        super(context);
        this.context = context;
        this.activity = activity;

        // The content view is set in the constructor rather than in onCreate, so initView can find
        // the buttons and the Builder can change the window before show().
        setContentView(R.layout.firstin_without_whitelist2);

        getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        initView();
    }

    public FirstinWithoutWhitelistDialog2(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected FirstinWithoutWhitelistDialog2(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initView(){
        submitTxt = (Button) findViewById(R.id.btn2);
        cancelTxt = (Button) findViewById(R.id.btn1);


        submitTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 1002 is the request code that the activity gets back in onActivityResult to
                // recognise this launch. The dialog closes right after the activity is started.
                activity.startActivityForResult(new Intent(context, FullUserInfoActivty.class),
                        1002
                );
                FirstinWithoutWhitelistDialog2.this.dismiss();
            }
        });
        //取消
        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel button only closes the dialog and starts nothing.
                FirstinWithoutWhitelistDialog2.this.dismiss();
            }
        });
    }

        public static class Builder {

            private Context mContext;
            private Activity activity;

            public Builder( Context mContext, Activity activity) {
                this.mContext = mContext;
                this.activity = activity;
            }


            public FirstinWithoutWhitelistDialog2 build(){

                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                FirstinWithoutWhitelistDialog2 AlertDialog = new FirstinWithoutWhitelistDialog2(mContext,activity);
                // Unlike AgreementDialog, this dialog closes on a tap outside it.
                AlertDialog.setCanceledOnTouchOutside(true);

                Window dialogWindow = AlertDialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // Converts 295dp to pixels with DensityUtil, while the height keeps the window's
                // existing value.
                lp.width = DensityUtil.dp2px(mContext, (float) 295.0); // 宽度
                lp.gravity = Gravity.CENTER;
                dialogWindow.setAttributes(lp);
                return AlertDialog;
            }
        }
}
