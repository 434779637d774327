/*
 * Loading bar that repeats an 800 ms cycle in which a white bar grows from the center to full
 * width while fading out. It is redrawn frame by frame while the view is visible.
 */
package com.mobile.mbank.videolive.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Buffering indicator: a thin line that grows from the centre while the view is shown.
 */
public class LinearLoadingView extends View {
    private static final long CYCLE_MS = 800;
    private final Paint paint = new Paint();

    public LinearLoadingView(Context context) {
        this(context, null);
    }

    public LinearLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The fraction of the current cycle: 200 ms into a cycle gives 0.25, so the bar spans the
        // middle quarter of the width at alpha (int) 191.25 = 191.
        float f = (SystemClock.uptimeMillis() % CYCLE_MS) / (float) CYCLE_MS;
        float half = getWidth() * f / 2;
        paint.setAlpha((int) (255 * (1 - f)));
        canvas.drawRect(getWidth() / 2f - half, 0, getWidth() / 2f + half, getHeight(), paint);
        // Asks for the next frame only while the view is shown, so the animation stops when it is
        // hidden and resumes on the next draw.
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
