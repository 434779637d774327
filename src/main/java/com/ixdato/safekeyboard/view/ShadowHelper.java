/*
 * Gives a view a drop shadow by putting an Android Paint shadow layer on a fill paint, and draws
 * the view's background drawable inside the area the shadow leaves free. A Builder holds the
 * offsets, the shadow colour and the fill colour. build creates the helper, links it to that
 * Builder and applies the shadow. After that, drawShadow paints a rounded rectangle or a circle
 * under the view, drawEdgeShadow paints right and bottom strips, and drawCenteredDrawable centres
 * a drawable. The Builder is state that several methods read and write, so setBuilder must run
 * before applyShadowWithRefresh, drawEdgeShadow, drawCenteredDrawable or setShadowColor.
 */
package com.ixdato.safekeyboard.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import junit.framework.Assert;

public class ShadowHelper implements ShadowParentView.ShadowI {
    /**
     * shadowPaint starts fully transparent and only gets a visible colour and a shadow layer once
     * applyShadowWithRefresh accepts a positive offset and a non-transparent colour.
     */
    private final Paint shadowPaint, borderPaint;
    private final View view;
    /**
     * Multiplier for shadowPaint's alpha, read only when a shadow is applied: 0.5 gives (int) (255
     * * 0.5) = 127, and changing it later has no effect until the shadow is applied again.
     */
    private double alphaScale = 1.0f;
    private boolean circular = false;
    private Builder builder;
    private boolean shadowEnabled;
    /**
     * Used as both the x and y corner radius of the rounded rectangle in drawShadow, and as the
     * radius in its circular branch.
     */
    private int cornerRadius = 2;

    ShadowHelper(Context context, View view) {
        super();
        this.view = view;
        this.shadowPaint = new Paint();
        this.shadowPaint.setColor(Color.TRANSPARENT);
        this.shadowPaint.setStyle(Paint.Style.FILL);
        this.shadowPaint.setStrokeWidth(1f);

        this.borderPaint = new Paint();
        borderPaint.setColor(Color.CYAN);
    }

    Builder getBuilder() {
        return builder;
    }

    public boolean isShadowEnabled() {
        return shadowEnabled;
    }

    public void applyShadow(float shadowRadius,
                            float offsetX, float offsetY, int shadowColor) {
        applyShadowWithRefresh(shadowRadius, offsetX, offsetY, shadowColor, true);
    }

    public void applyShadowWithRefresh(float shadowRadius,
                                       float offsetX, float offsetY, int shadowColor, boolean refresh) {
        // Needs at least one positive offset and a non-transparent colour, otherwise the paint and
        // shadowEnabled keep their earlier values. For example, offsets (0, -3) change nothing,
        // though the layer type below is still switched.
        if (offsetX > 0 || offsetY > 0) {
            if (shadowColor != Color.TRANSPARENT) {
                shadowEnabled = true;
                builder.offsetX = offsetX;
                builder.offsetY = offsetY;
                builder.shadowColor = shadowColor;

                this.shadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY,
                        shadowColor);
                // The fill colour comes from the Builder's paintColor (cyan unless setShadowColor
                // changed it), then setAlpha replaces that colour's alpha with the scaled value.
                shadowPaint.setColor(builder.paintColor);
                shadowPaint.setAlpha((int) (255 * alphaScale));
            }
        }
        // Shadow layers need software rendering
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (refresh) {
            // postInvalidate only queues a redraw, so this may be called from a thread other than
            // the UI thread.
            invalidateView();
        }
    }

    public void invalidateView() {
        view.postInvalidate();
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    public Paint createDefaultPaint() {
        final Paint paint = new Paint();
        paint.setColor(Color.GRAY);
        paint.setAntiAlias(true);
        return paint;
    }

    public void setAlphaScale(double alpha) {
        alphaScale = alpha;
    }

    public Paint getShadowPaint() {
        return shadowPaint;
    }

    /**
     * Uses the drawable's intrinsic size when both sides are positive (ARGB_4444), else w by h
     * (ARGB_8888). For example, an intrinsic size of 0x10 with w=90 and h=50 gives a 90x50
     * ARGB_8888 bitmap. The drawable is stretched to fill the whole bitmap.
     */
    public Bitmap drawableToBitmap(Drawable drawable, int w, int h) {
        System.out.println("Drawable转Bitmap");
        Bitmap.Config config;
        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0)
            config = Bitmap.Config.ARGB_4444;
        else config = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = Bitmap.createBitmap(!(drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) ? w : drawable.getIntrinsicWidth()
                , !(drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) ? h : drawable.getIntrinsicHeight(), config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The drawn area is the measured size minus the offsets: 100x60 with offsets 4 and 3 gives
     * 96x57. Each call also resizes the background to that area and invalidates the view.
     */
    public void drawEdgeShadow(Canvas canvas, View view) {
        if (shadowEnabled) {
            int width = (int) (view.getMeasuredWidth() - builder.offsetX);
            int height = (int) (view.getMeasuredHeight() - builder.offsetY);
            final Drawable drawable = view.getBackground();
            if (drawable != null) {
                if (drawable instanceof BitmapDrawable) {
                    final Paint paint = ((BitmapDrawable) drawable).getPaint();
                    paint.setColor(0xFFFF0000);
                }
                drawable.setBounds(0, 0, width, height);
                view.invalidate();
            }

            Assert.assertTrue(builder.offsetX > 0 || builder.offsetY > 0);
            // The stroke width is 1 from the constructor, so halfStroke truncates to 0. The line
            // then sits at x = width and the bottom strip is the single pixel row from height - 1
            // to height.
            final int halfStroke = (int) (shadowPaint.getStrokeWidth() / 2);
            int right = width - halfStroke;
            canvas.drawLine(right, 0, right, height, shadowPaint);

            final int bottomStripTop = (int) (height - getShadowPaint().getStrokeWidth());
            canvas.drawRect(new Rect(0, bottomStripTop, width, height),
                    shadowPaint);
        }
    }

    /**
     * Called by ShadowParentView with the child's left, top and measured size, before the children
     * are drawn.
     */
    @Override
    public void drawShadow(Canvas canvas, int left, int top, float width, float height) {
        if (circular) {
            canvas.drawCircle(left + width / 2, left + height / 2, cornerRadius,
                    shadowPaint);
        } else {
            RectF rectF = new RectF(left, top, left + width, top + height);
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius,
                    shadowPaint);
        }
    }

    /**
     * The area is the measured size minus twice each offset, and the canvas is clipped to it. For
     * example, 100x60 with offsets 5 and 5 gives 90x50. A 40x20 intrinsic drawable is then placed
     * at (25, 15) through the bitmap path. A drawable with no intrinsic size has bounds of the
     * full 90x50 and is drawn directly at the origin.
     */
    public void drawCenteredDrawable(Canvas canvas, View view, Drawable drawable, int availableWidth, int availableHeight, Paint bitmapPaint, boolean bitmapClick) {
        if (drawable != null) {
            int width = (int) (view.getMeasuredWidth() - builder.offsetX * 2);
            int height = (int) (view.getMeasuredHeight() - builder.offsetY * 2);
            Rect padding = new Rect(0, 0, width, height);
            canvas.clipRect(padding);
            Bitmap bitmap = null;
            // Both sides must be positive for the intrinsic size to be used.
            boolean hasIntrinsicSize = drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0;
            // An intrinsic size larger than the area is clamped: a 120x20 drawable becomes 90
            // wide, so left is 0 but top is 15, which still takes the bitmap path.
            int drawableWidth = Math.min(hasIntrinsicSize ? drawable.getIntrinsicWidth() : width, width);
            int drawableHeight = Math.min(hasIntrinsicSize ? drawable.getIntrinsicHeight() : height, height);
            int left = 0;
            int top = 0;
            // Center a drawable with an intrinsic size inside the clipped area
            if (hasIntrinsicSize) {
                left = (width - drawableWidth) / 2;
                top = (height - drawableHeight) / 2;
            }
            drawable.setBounds(0, 0, drawableWidth, drawableHeight);
            if (drawable.isStateful()) {
                drawable.setState(view.getDrawableState());
            }
            // Only a drawable that sits at the origin is drawn through its bounds. An offset one
            // is drawn as a bitmap at (left, top), and a BitmapDrawable's own bitmap is drawn at
            // its full pixel size.
            if (left == 0 && top == 0) {
                drawable.draw(canvas);
            } else {
                if (drawable instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) drawable).getBitmap();
                } else {
                    bitmap = drawableToBitmap(drawable, width, height);
                }
                canvas.drawBitmap(bitmap, left, top, bitmapPaint);
            }
        }
    }

    /**
     * Writes both the live paint and the Builder, so a later applyShadowWithRefresh keeps this
     * colour. The colour's own alpha replaces the scaled alpha until the shadow is applied again.
     */
    public void setShadowColor(int color) {
        shadowPaint.setColor(color);
        builder.paintColor = color;
    }

    public static class Builder {
        private int paintColor = Color.CYAN;
        int shadowRadius;
        float offsetX;
        float offsetY;
        int shadowColor;

        public ShadowHelper build(Context context, View view) {
            final ShadowHelper shadowHelper = new ShadowHelper(context, view);
            shadowHelper.setBuilder(this);
            // Because && binds tighter than ||, a positive offsetX alone enters this branch.
            // applyShadowWithRefresh then checks the colour again itself.
            if (offsetX > 0 || offsetY > 0 && shadowColor != Color.TRANSPARENT) {
                shadowHelper.applyShadow(shadowRadius, offsetX, offsetY, shadowColor);
            }
            return shadowHelper;
        }
    }

}
