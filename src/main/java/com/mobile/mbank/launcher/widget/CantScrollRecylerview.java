/*
 * A RecyclerView whose nested-fling dispatch always reports each fling to its nested-scrolling
 * parent as not consumed.
 */
package com.mobile.mbank.launcher.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingChild;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class CantScrollRecylerview extends RecyclerView implements NestedScrollingChild {
    public CantScrollRecylerview(Context context) {
        super(context);
    }

    public CantScrollRecylerview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CantScrollRecylerview(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Maps a velocity to a scroll direction: positive gives 1, and zero or negative gives -1, so a
     * velocity of 0 checks the up or left direction.
     */
    private int normalize(float velocity) {
        if (velocity > 0) {
            return 1;
        }
        return -1;
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        consumed = canScrollHorizontally(normalize(velocityX))
                || canScrollVertically(normalize(velocityY));
        // false is passed whatever consumed was computed to be, so the parent receives every fling
        // as unconsumed.
        return super.dispatchNestedFling(velocityX, velocityY, false);
    }
}
