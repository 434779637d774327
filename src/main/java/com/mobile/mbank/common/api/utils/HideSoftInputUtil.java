/*
 * Asks the input method manager to hide the soft keyboard for the window of the activity's focused
 * view. A null activity is ignored.
 */
package com.mobile.mbank.common.api.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard of an activity.
 */
public class HideSoftInputUtil {

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view still carries the window token that
            // hideSoftInputFromWindow needs.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
