package com.mobile.mbank.launcher.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A list shown inside a scrolling page: it is as tall as all its rows.
 */
public class MyFullSizeRecylerView extends RecyclerView {

    public MyFullSizeRecylerView(Context context) {
        super(context);
    }

    public MyFullSizeRecylerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
