/*
 * Subclass of NlpUtil that sets the context and runs init when built or rebound, and posts
 * onSemantemeResult to the UI thread through UiThreadExecutor.
 */
package com.mobile.mbank.search.util;

import android.content.Context;

import org.androidannotations.api.UiThreadExecutor;

/**
 * should not be instantiated manually
 */
public final class NlpUtil_
    extends NlpUtil
{

    private Context context_;

    private NlpUtil_(Context context) {
        context_ = context;
        init_();
    }

    public static NlpUtil_ getInstance_(Context context) {
        // Each call builds a new instance, so instances do not share a kept history id.
        return new NlpUtil_(context);
    }

    private void init_() {
        context = context_;
        init();
    }

    /**
     * Rebinding replaces the helper and params but keeps historyId.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onSemantemeResult(final String data, final NlpListener listener) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                NlpUtil_.super.onSemantemeResult(data, listener);
            }
        }, 0L);
    }

}
