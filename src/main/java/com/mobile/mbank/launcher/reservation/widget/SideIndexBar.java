/*
 * Splits its height into 27 equal slots, one per INDEX entry, and draws each label centred in its
 * slot. A touch's y is mapped to a slot. Down and move events report a slot only when it differs
 * from the last one reported, and show the overlay; up or cancel hides the overlay and clears that
 * memory.
 */
package com.mobile.mbank.launcher.reservation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter index at the side of the city list: touching a letter shows it in the overlay text
 * view and reports it (with its position in the bar) to the listener.
 */
public class SideIndexBar extends View {

    public static final String[] INDEX = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface OnIndexTouchedChangedListener {
        void onIndexChanged(String index, int position);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView mOverlay;
    private OnIndexTouchedChangedListener mListener;
    /**
     * -1 means no slot reported yet, so the first down after an up or cancel reports its slot.
     */
    private int mCurrent = -1;

    public SideIndexBar(Context context) {
        this(context, null);
    }

    public SideIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#308AF3"));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public SideIndexBar setOverlayTextView(TextView overlay) {
        this.mOverlay = overlay;
        return this;
    }

    public SideIndexBar setOnIndexChangedListener(OnIndexTouchedChangedListener listener) {
        this.mListener = listener;
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = getHeight() / (float) INDEX.length;
        for (int i = 0; i < INDEX.length; i++) {
            // The baseline sits three quarters down each slot; e.g. a height of 540 gives 20px
            // slots and puts "A" (i=1) at y=35.
            canvas.drawText(INDEX[i], getWidth() / 2f, itemHeight * (i + 0.75f), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // E.g. y=45 on a 540px bar gives 45/540*27=2.25, truncated to 2, which is "B". A y below 0
        // or beyond the height is clamped to slot 0 or 26.
        int index = (int) (event.getY() / getHeight() * INDEX.length);
        index = Math.max(0, Math.min(INDEX.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != mCurrent) {
                    mCurrent = index;
                    if (mOverlay != null) {
                        mOverlay.setVisibility(VISIBLE);
                        mOverlay.setText(INDEX[index]);
                    }
                    if (mListener != null) {
                        mListener.onIndexChanged(INDEX[index], index);
                    }
                }
                // Consuming the down event keeps the following move and up events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mCurrent = -1;
                if (mOverlay != null) {
                    mOverlay.setVisibility(GONE);
                }
                return true;
        }
        // Other actions, such as an extra finger going down, fall through to View's default
        // handling.
        return super.onTouchEvent(event);
    }
}
