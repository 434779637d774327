/*
 * Displays a fixed informational layout on a transparent window background, with one button that
 * closes it. It keeps no state or callbacks, so the caller only constructs and shows it.
 */
package com.mobile.mbank.launcher.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.mobile.mbank.launcher.R;

public class DialogAfterFullInfo extends Dialog {
    public DialogAfterFullInfo(@NonNull Context context) {
        super(context);
    }

    public DialogAfterFullInfo(@NonNull Context context, int themeResId) {
        super(context, themeResId);

    }

    protected DialogAfterFullInfo(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_after_full_info);
        // A transparent window background lets the layout's own background and shape show instead
        // of the default dialog window background.
        getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        findViewById(R.id.afterfullbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The qualified this is needed because inside the anonymous listener a bare this
               // refers to the listener.
               DialogAfterFullInfo.this.dismiss();
            }
        });
    }
}
