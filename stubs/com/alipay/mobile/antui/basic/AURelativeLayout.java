package com.alipay.mobile.antui.basic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** Stand-in for the UI library's AURelativeLayout: a plain RelativeLayout. */
public class AURelativeLayout extends RelativeLayout {

    public AURelativeLayout(Context context) {
        super(context);
    }

    public AURelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AURelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
