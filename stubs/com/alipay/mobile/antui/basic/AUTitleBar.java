package com.alipay.mobile.antui.basic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** Stand-in for the UI library's AUTitleBar: a plain RelativeLayout. */
public class AUTitleBar extends RelativeLayout {

    public AUTitleBar(Context context) {
        super(context);
    }

    public AUTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AUTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
