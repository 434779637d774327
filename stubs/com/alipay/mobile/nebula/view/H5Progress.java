package com.alipay.mobile.nebula.view;

import android.content.Context;
import android.widget.ProgressBar;

/** Stand-in for the page-load progress bar: a horizontal ProgressBar (0..100). */
public class H5Progress extends ProgressBar {

    public H5Progress(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
