package com.ixdato.safekeyboard.kit;

import android.app.Dialog;
import android.view.View;

/**
 * {@link View.OnClickListener} that dismisses its {@code dialog} when clicked.
 */
final class DismissOnClickListener implements View.OnClickListener {
    /**
     * Must be set before the first click, since a null dialog throws there.
     */
    Dialog dialog;
    @Override
    public  void onClick(View v) {
        dialog.dismiss();
    }


}
