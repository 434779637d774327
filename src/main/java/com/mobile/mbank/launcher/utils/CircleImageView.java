package com.mobile.mbank.launcher.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round avatar image: the served CircleImageView (de.hdodenhof) under the name the screens use.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
