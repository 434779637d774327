/*
 * Draws a sine wave, two full periods across the view's width, centred vertically. Its peak height
 * rises with the last value given to updateAmplitude, and each call redraws the view.
 */
package com.mobile.mbank.search.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A wave whose height follows the microphone volume (0 to 30 as the speech engine reports it).
 */
public class WaveformView extends View {

    private static final int MAX_AMPLITUDE = 30;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int amplitude;

    public WaveformView(Context context) {
        this(context, null);
    }

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    public void updateAmplitude(int amplitude) {
        // Out-of-range input is clamped: -5 becomes 0 and 45 becomes 30.
        this.amplitude = Math.max(0, Math.min(amplitude, MAX_AMPLITUDE));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float mid = getHeight() / 2f;
        // 0.9f * amplitude is a float, so the division keeps its fraction. For a view 200 px high,
        // mid is 100: amplitude 15 gives 55 px and amplitude 0 gives 10 px, so the wave never
        // flattens to a straight line.
        float height = mid * (0.1f + 0.9f * amplitude / MAX_AMPLITUDE);
        path.reset();
        path.moveTo(0, mid);
        for (int x = 0; x <= getWidth(); x += 4) {
            // A point every 4 px. max(1, width) avoids dividing by zero before the view has been
            // laid out.
            path.lineTo(x, mid + height * (float) Math.sin(4 * Math.PI * x / Math.max(1, getWidth())));
        }
        canvas.drawPath(path, paint);
    }
}
