/*
 * Shows a welcome dialog whose background depends on the current user's first role code, taken
 * from AppCache. onCreate inflates the layout and picks one of two drawables for the root layout.
 * It also makes the window background transparent so that only the chosen background shows, and
 * the single button closes the dialog.
 */
package com.mobile.mbank.launcher.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.dialog.BaseDialog;
import com.mobile.mbank.launcher.R;

public class FirstRegisterInWhiteList extends BaseDialog {
    Context context;
    public FirstRegisterInWhiteList(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public FirstRegisterInWhiteList(@NonNull Context context, int themeResId) {
        super(context, R.style.dialog);
        this.context = context;
    }

    protected FirstRegisterInWhiteList(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_firstin_with_whitelist);
        Drawable drawable = context.getResources().getDrawable(R.mipmap.diyishuiji3x);
        Drawable drawableFWD = context.getResources().getDrawable(R.drawable.bg_home_in_whitelist);
        // This value is read at creation time, so the user bean in AppCache must already be loaded
        // when the dialog is shown.
        String  role1 = AppCache.getInstance().getUserBean().body.getRole_code_1();
        RelativeLayout relativeLayoutbg = (RelativeLayout) findViewById(R.id.home_dialog_fstin);
        // A null or empty role closes the dialog right after creation, though the rest of onCreate
        // still runs.
        if(TextUtils.isEmpty(role1)){
            dismiss();
        }else {
            // Role code "004" gets the mipmap image, and any other non-empty code gets the
            // drawable resource.
            if(role1.equals("004")){
                relativeLayoutbg.setBackground(drawable);
            }else {
                relativeLayoutbg.setBackground(drawableFWD);
            }
        }
        getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        findViewById(R.id.btnok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FirstRegisterInWhiteList.this.dismiss();
            }
        });
    }
}
