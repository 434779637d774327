/*
 * Reserves one pixel below every child in getItemOffsets and paints that strip in onDraw, so the
 * line sits in space that no item covers.
 */
package com.mobile.mbank.launcher.reservation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A one-pixel line under each row of a vertical list.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();

    public DividerItemDecoration(Context context) {
        mPaint.setColor(Color.parseColor("#E0E0E0"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Spans the list's width inside its horizontal padding; e.g. a width of 1080 with 16px
            // side padding draws from x=16 to x=1064.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1, mPaint);
        }
    }
}
