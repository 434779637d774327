/*
 * Folds a TextView to three lines and draws a tip over the end of the last visible line. onMeasure
 * decides the line limit from mExpanded, onDraw places the tip and records its bounds, and
 * onTouchEvent uses those bounds to route a tap to clickTip. clickTip flips mExpanded only when
 * the tip is clickable and then calls requestLayout so onMeasure applies the new limit.
 */
package com.mobile.mbank.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Post text folded to a few lines, with the tip "全文" drawn at the end of the last line. A tap on
 * the tip reports the state it asks for (true: unfold); when the tip is clickable the text also
 * unfolds/folds in place ("收起" is then shown after the whole text if wanted).
 */
public class FoldTextView extends TextView {

    public interface onTipClickListener {
        void onTipClick(boolean status);
    }

    private static final int FOLD_LINES = 3;
    private static final String EXPAND_TIP = "全文";
    private static final String FOLD_TIP = "收起";

    private final Paint mTipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mExpanded;
    private boolean mTipClickable = true;
    private boolean mShowTipAfterExpand;
    private onTipClickListener mTipListener;
    private float mTipLeft, mTipTop, mTipBottom;

    public FoldTextView(Context context) {
        this(context, null);
    }

    public FoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTipPaint.setColor(Color.parseColor("#308AF3"));
    }

    public void setTipClickable(boolean clickable) {
        mTipClickable = clickable;
    }

    public void setShowTipAfterExpand(boolean show) {
        mShowTipAfterExpand = show;
        invalidate();
    }

    public void setOnTipClickListener(onTipClickListener listener) {
        mTipListener = listener;
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    private boolean isFoldable() {
        Layout layout = getLayout();
        return layout != null && layout.getLineCount() > FOLD_LINES;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The limit is lifted first so the layout reports the full line count that isFoldable()
        // checks.
        setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A second measure pass at three lines is needed only when the text is folded and longer
        // than three lines.
        if (!mExpanded && isFoldable()) {
            setMaxLines(FOLD_LINES);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private String tip() {
        if (!isFoldable()) {
            return null;
        }
        // Folded shows "全文"; unfolded shows "收起" only when setShowTipAfterExpand(true) was called;
        // text of three lines or fewer gets no tip.
        return mExpanded ? (mShowTipAfterExpand ? FOLD_TIP : null) : EXPAND_TIP;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String tip = tip();
        Layout layout = getLayout();
        if (tip == null || layout == null) {
            return;
        }
        // Index of the last shown line: with 5 lines, folded gives 2 and expanded gives 4.
        int line = Math.min(layout.getLineCount(), mExpanded ? layout.getLineCount() : FOLD_LINES) - 1;
        mTipPaint.setTextSize(getTextSize());
        // The tip is right-aligned at the right padding and drawn over whatever text ends that
        // line.
        mTipLeft = getWidth() - getPaddingRight() - mTipPaint.measureText(tip);
        mTipTop = getPaddingTop() + layout.getLineTop(line);
        mTipBottom = getPaddingTop() + layout.getLineBottom(line);
        canvas.drawText(tip, mTipLeft, getPaddingTop() + layout.getLineBaseline(line), mTipPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taking ACTION_DOWN on the tip is what makes the view receive the matching ACTION_UP. The
        // bounds come from the last onDraw.
        if (tip() != null && event.getAction() == MotionEvent.ACTION_DOWN
                && event.getX() >= mTipLeft && event.getY() >= mTipTop && event.getY() <= mTipBottom) {
            super.onTouchEvent(event);
            return true;
        }
        if (tip() != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= mTipLeft && event.getY() >= mTipTop && event.getY() <= mTipBottom) {
            clickTip();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** What a tap on the tip does. */
    public void clickTip() {
        // When the tip is not clickable, mExpanded never changes, so every tap reports true to the
        // listener.
        boolean unfold = !mExpanded;
        if (mTipClickable) {
            mExpanded = unfold;
            // Without requestLayout, onMeasure would not run again and the line limit would stay
            // as it was.
            requestLayout();
            invalidate();
        }
        if (mTipListener != null) {
            mTipListener.onTipClick(unfold);
        }
    }
}
