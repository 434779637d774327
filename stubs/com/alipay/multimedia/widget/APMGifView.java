package com.alipay.multimedia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Stand-in for the multimedia GIF view: a plain ImageView (shows the first frame it is given). */
public class APMGifView extends ImageView {

    public APMGifView(Context context) {
        super(context);
    }

    public APMGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
