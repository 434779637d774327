/*
 * Creates and holds the single BehavorUtil instance, keeping the application context of the first
 * caller and copying it into the inherited context field in init_.
 */
package com.mobile.mbank.common.api.utils;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BehavorUtil_
        extends BehavorUtil
{

    private Context context_;

    private BehavorUtil_(Context context) {
        context_ = context;
    }

    public static BehavorUtil_ getInstance_(Context context) {
        if (instance_ == null) {
            // The view-change notifier is cleared while the instance is built and restored
            // afterwards. Later calls ignore their context argument.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new BehavorUtil_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private static BehavorUtil_ instance_;

    private void init_() {
        context = context_;
    }

}
