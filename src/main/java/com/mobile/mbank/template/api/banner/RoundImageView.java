/*
 * Image view that clips its drawing to a rounded rectangle covering the whole view. setRadius
 * converts dp to pixels and requests a redraw.
 */
package com.mobile.mbank.template.api.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：setRadius 以 dp 为单位
 */
public class RoundImageView extends ImageView {
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private float mRadius;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int radiusDp) {
        // The value is not rounded: 8 dp at density 2.5 gives 20.0 px.
        mRadius = radiusDp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With a radius of zero, the default, the view draws as a plain ImageView.
        if (mRadius > 0) {
            mPath.reset();
            mRect.set(0, 0, getWidth(), getHeight());
            mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
            // Clipping before super.onDraw cuts the corners off the image that ImageView draws
            // next.
            canvas.clipPath(mPath);
        }
        super.onDraw(canvas);
    }
}
