/*
 * Keeps one AppConfig_ per process, created on the first getInstance_ call. Later calls return
 * that same instance and ignore their argument.
 */
package com.mobile.mbank.launcher.constant;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The AndroidAnnotations form of AppConfig: one instance per process.
 */
public final class AppConfig_
    extends AppConfig
{

    private Context context_;
    /**
     * Set on the first getInstance_ call and kept for the process.
     */
    private static AppConfig_ instance_;

    private AppConfig_(Context context) {
        context_ = context;
    }

    public static AppConfig_ getInstance_(Context context) {
        if (instance_ == null) {
            // No notifier is current while the bean is built, so it cannot register with an
            // activity that is being created.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Holds the application context rather than the caller's, so the singleton keeps no
            // activity alive.
            instance_ = new AppConfig_(context.getApplicationContext());
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }
}
