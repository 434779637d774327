/*
 * Draws a progress arc over the image. setPercent clamps the pull fraction to 0..1 and redraws.
 * onDraw sweeps 360 times that fraction clockwise from the top.
 */
package com.mobile.mbank.launcher.widget.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The pull indicator of the refresh header: an arc that fills with the pull (0..1) and spins
 * while refreshing (an animation started on the view).
 */
public class LoadingView extends ImageView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mPercent;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.parseColor("#308AF3"));
    }

    public void setPercent(float percent) {
        // Clamping keeps the sweep in range: 1.4 becomes 1 (a full circle) and -0.2 becomes 0 (no
        // arc).
        mPercent = Math.max(0, Math.min(1, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the path, so insetting the oval by the stroke width keeps the
        // whole stroke inside the view's bounds.
        float inset = mPaint.getStrokeWidth();
        mRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(mRect, -90, 360 * mPercent, false, mPaint);
    }
}
