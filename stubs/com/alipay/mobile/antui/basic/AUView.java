package com.alipay.mobile.antui.basic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the UI library's AUView: a plain View. */
public class AUView extends View {

    public AUView(Context context) {
        super(context);
    }

    public AUView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AUView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
