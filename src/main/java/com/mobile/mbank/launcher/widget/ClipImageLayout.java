/*
 * Stacks two full-size children, a fit-centred ImageView with an overlay on top that dims
 * everything outside a centred frame. Both the overlay and clip() take the frame from frameSize(),
 * so the drawn frame and the cut area always match. setClipModel only changes the frame's shape on
 * screen.
 */
package com.mobile.mbank.launcher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Avatar crop area: the picture fitted in the view with a centred square (or circle) frame over
 * it, the part outside dimmed; clip() gives the picture inside the frame.
 */
public class ClipImageLayout extends RelativeLayout {

    private final ImageView mZoomImageView;
    private final FrameView mFrameView;
    private boolean mCircle;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mZoomImageView = new ImageView(context);
        mZoomImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mFrameView = new FrameView(context);
        // Adding the image before the overlay makes the overlay draw on top of it.
        addView(mZoomImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mFrameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setClipModel(boolean circle) {
        mCircle = circle;
        mFrameView.invalidate();
    }

    public void setmZoomImageView(Bitmap bitmap) {
        mZoomImageView.setImageBitmap(bitmap);
    }

    /**
     * Frame side is 4/5 of the shorter view side, e.g. 1080x1920 gives 864.
     */
    private int frameSize() {
        return Math.min(getWidth(), getHeight()) * 4 / 5;
    }

    /** The part of the shown picture inside the frame. */
    public Bitmap clip() {
        // Before layout the size is 0, and createBitmap rejects zero sizes, hence the floor of 1.
        int size = Math.max(1, frameSize());
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifts the canvas so the frame's top-left lands at the origin, e.g. 1080x1920 with 864
        // moves by (-108, -528). The result is square in circle mode too, since clip() does not
        // read mCircle.
        canvas.translate(-(getWidth() - size) / 2f, -(getHeight() - size) / 2f);
        mZoomImageView.draw(canvas);
        return bitmap;
    }

    private class FrameView extends View {
        private final Paint mShade = new Paint();
        private final Paint mBorder = new Paint(Paint.ANTI_ALIAS_FLAG);

        FrameView(Context context) {
            super(context);
            mShade.setColor(Color.parseColor("#AA000000"));
            mBorder.setColor(Color.WHITE);
            mBorder.setStyle(Paint.Style.STROKE);
            // 2dp border width, scaled to the screen density.
            mBorder.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float size = frameSize();
            float left = (getWidth() - size) / 2f, top = (getHeight() - size) / 2f;
            Path hole = new Path();
            if (mCircle) {
                hole.addCircle(getWidth() / 2f, getHeight() / 2f, size / 2f, Path.Direction.CW);
            } else {
                hole.addRect(left, top, left + size, top + size, Path.Direction.CW);
            }
            Path shade = new Path();
            shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            // Subtracting the hole from the full-view rectangle leaves only the area outside the
            // frame to be dimmed.
            shade.op(hole, Path.Op.DIFFERENCE);
            canvas.drawPath(shade, mShade);
            // The border traces the hole's outline, circle or square, in white.
            canvas.drawPath(hole, mBorder);
        }
    }
}
