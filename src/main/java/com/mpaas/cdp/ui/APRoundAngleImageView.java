/*
 * Clips each drawing of the image to a rounded rectangle the size of the view.
 */
package com.mpaas.cdp.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * Image view drawn with rounded corners.
 */
public class APRoundAngleImageView extends ImageView {
    private final Path clip = new Path();
    private final float radius;

    public APRoundAngleImageView(Context context) {
        super(context);
        // Eight density-independent pixels converted to pixels: density 2.0 gives 16 px.
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Reset first so each draw clips to the current size instead of adding another rectangle
        // to the path.
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
