package com.alipay.mobile.nebula.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for the title bar's root layout: a FrameLayout whose background is a colour the bar changes. */
public class H5TitleBarFrameLayout extends FrameLayout {

    private final ColorDrawable contentBg = new ColorDrawable(0xFFFFFFFF);

    public H5TitleBarFrameLayout(Context context) {
        this(context, null);
    }

    public H5TitleBarFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() instanceof ColorDrawable) {
            contentBg.setColor(((ColorDrawable) getBackground()).getColor());
        }
        setBackground(contentBg);
    }

    public ColorDrawable getContentBgView() {
        return contentBg;
    }
}
