/*
 * Maps dots 0-8 onto a 3x3 grid of the view's size and collects, in onTouchEvent, each dot the
 * finger comes within 1.5 radii of. onDraw then draws every dot and, when showPath is set, the
 * joined dots and the lines between them.
 */
package com.mobile.mbank.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The 3x3 dots of the gesture password, numbered 0-8 row by row. A finger joins the dots it
 * passes; when it lifts, the joined dots go to the listener as a string such as "0125". The joined
 * dots and their lines are drawn only while the path is shown.
 */
public class GestureLockView extends View {

    public interface OnPatternListener {
        void onPattern(String pattern);
    }

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final StringBuilder pattern = new StringBuilder();
    private float fingerX;
    private float fingerY;
    private boolean showPath = true;
    private OnPatternListener listener;

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(0xFFCCCCCC);
        pathPaint.setColor(0xFF308AF3);
        pathPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setShowPath(boolean showPath) {
        this.showPath = showPath;
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    private float dotX(int dot) {
        // Dots sit at 1/6, 3/6 and 5/6 of each side: dot 5 is column 2, row 1, so x = width*5/6
        // and y = height*3/6.
        return getWidth() * (dot % 3 * 2 + 1) / 6f;
    }

    private float dotY(int dot) {
        return getHeight() * (dot / 3 * 2 + 1) / 6f;
    }

    private float radius() {
        // Dot radius is 1/12 of the shorter side; the hit zone in onTouchEvent is 1.5 times this.
        return Math.min(getWidth(), getHeight()) / 12f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        fingerX = event.getX();
        fingerY = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Only a new touch clears the pattern; after a lift the last pattern stays drawn until
            // the next ACTION_DOWN.
            pattern.setLength(0);
        }
        for (int dot = 0; dot < 9; dot++) {
            // Each dot joins at most once. indexOf works because every dot is one digit. Dots are
            // checked in index order, so two hit by one event are appended in that order.
            if (Math.hypot(fingerX - dotX(dot), fingerY - dotY(dot)) < radius() * 1.5
                    && pattern.indexOf(String.valueOf(dot)) < 0) {
                pattern.append(dot);
            }
        }
        // The listener hears of the pattern only on lift, and never for an empty one.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && pattern.length() > 0 && listener != null) {
            listener.onPattern(pattern.toString());
        }
        invalidate();
        // Returning true keeps MOVE and UP events coming after DOWN.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int dot = 0; dot < 9; dot++) {
            canvas.drawCircle(dotX(dot), dotY(dot), radius(), dotPaint);
        }
        if (!showPath) {
            return;
        }
        for (int i = 0; i < pattern.length(); i++) {
            int dot = pattern.charAt(i) - '0';
            canvas.drawCircle(dotX(dot), dotY(dot), radius(), pathPaint);
            int next = i + 1 < pattern.length() ? pattern.charAt(i + 1) - '0' : -1;
            // The last joined dot's line runs to the finger's latest position, which after a lift
            // is where the finger left the screen.
            canvas.drawLine(dotX(dot), dotY(dot), next < 0 ? fingerX : dotX(next), next < 0 ? fingerY : dotY(next), pathPaint);
        }
    }
}
