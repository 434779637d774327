/*
 * Draws a horizontal dashed line through the vertical middle of the view, in a color fixed at
 * construction.
 */
package com.mobile.mbank.template.api.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.View;

/**
 * 水平虚线分割线
 */
public class DashLineView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DashLineView(Context context, int color) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke is one dp thick but never thinner than 1 px.
        mPaint.setStrokeWidth(Math.max(1, density));
        // Dashes are 4 dp long with 3 dp gaps, starting at phase 0.
        mPaint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height centers the line vertically.
        float y = getHeight() / 2f;
        canvas.drawLine(0, y, getWidth(), y, mPaint);
    }
}
