package com.mobile.mbank.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * A multi-line text box that scrolls its own text: while it can still scroll, its parents don't
 * take the touch away.
 */
public class ScrollEditText extends EditText {

    public ScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
                    && event.getAction() != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
