/*
 * A single process-wide ApplicationBase, built on first request against the application context.
 * It wraps initConfig in timing logs when the tag is loggable.
 */
package com.mobile.mbank.launcher;

import android.content.Context;
import android.util.Log;

import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The AndroidAnnotations form of ApplicationBase: one instance per process, bound to the
 * application context, with initConfig traced.
 */
public final class ApplicationBase_
    extends ApplicationBase
{

    private Context context_;
    private static ApplicationBase_ instance_;

    private ApplicationBase_(Context context) {
        context_ = context;
    }

    public static ApplicationBase_ getInstance_(Context context) {
        if (instance_ == null) {
            // Construction runs with no view-change notifier installed, and the previous notifier
            // is restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Bound to the application context so the instance never holds an activity.
            instance_ = new ApplicationBase_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        this.context = context_;
    }

    @Override
    public void initConfig() {
        // Logs only when the "ApplicationBase" tag is loggable at INFO. The duration is logged in
        // finally, even when initConfig throws.
        if (Log.isLoggable("ApplicationBase", Log.INFO)) {
            Log.i("ApplicationBase", "Entering [void initConfig()]");
            long traceStart = System.currentTimeMillis();
            try {
                super.initConfig();
            } finally {
                long traceDuration = (System.currentTimeMillis() - traceStart);
                Log.i("ApplicationBase", String.format("Exiting [void initConfig()], duration in ms: %d", traceDuration));
            }
        } else {
            super.initConfig();
        }
    }
}
