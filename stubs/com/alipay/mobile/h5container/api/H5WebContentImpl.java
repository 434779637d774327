package com.alipay.mobile.h5container.api;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.alipay.mobile.nebula.view.H5Progress;

/** Stand-in for a page's web content area: a frame for the web view with a progress bar on top. */
public class H5WebContentImpl extends FrameLayout {

    private final H5Progress progress;

    public H5WebContentImpl(Context context) {
        super(context);
        progress = new H5Progress(context);
        addView(progress, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (3 * context.getResources().getDisplayMetrics().density), Gravity.TOP));
    }

    public H5Progress getProgress() {
        return progress;
    }
}
