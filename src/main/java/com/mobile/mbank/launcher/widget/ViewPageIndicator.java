package com.mobile.mbank.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row of page dots under the guide's pager.
 */
public class ViewPageIndicator extends LinearLayout {

    public ViewPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
