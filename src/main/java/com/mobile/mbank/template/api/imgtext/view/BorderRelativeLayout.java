/*
 * RelativeLayout that can draw a thin gray line across its bottom edge, over its children, once
 * setNeedBottomBorder(true) is called. setBorderColor replaces the color.
 */
package com.mobile.mbank.template.api.imgtext.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 可画底部边线的 RelativeLayout
 */
public class BorderRelativeLayout extends RelativeLayout {
    private final Paint mPaint = new Paint();
    private boolean mNeedBottomBorder;

    public BorderRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#DDE0E4"));
        // Half a dp wide but at least 1 px: density 3 gives 1.5 px, and density 1 gives max(1,
        // 0.5) = 1 px.
        mPaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density / 2));
        setWillNotDraw(false);
    }

    public void setBorderColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setNeedBottomBorder(boolean needBottomBorder) {
        mNeedBottomBorder = needBottomBorder;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so they cannot cover the line.
        super.dispatchDraw(canvas);
        if (mNeedBottomBorder) {
            // Raises the line by half the stroke width so the whole stroke falls inside the view:
            // height 100 with stroke 1.5 gives y = 99.25.
            float y = getHeight() - mPaint.getStrokeWidth() / 2;
            canvas.drawLine(0, y, getWidth(), y, mPaint);
        }
    }
}
