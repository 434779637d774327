/*
 * RecyclerView that reports a nested fling to its parent as consumed only when it can still scroll
 * in the fling's direction on at least one axis.
 */
package com.mobile.mbank.launcher.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingChild;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 使得recyclerview支持惯性，防止嵌套recyclerview滑动到顶后由于内部rv没有惯性而造成看起来不均匀的问题
 */

public class NestedRecyclerView3 extends RecyclerView implements NestedScrollingChild {
    public NestedRecyclerView3(Context context) {
        super(context);
    }

    public NestedRecyclerView3(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedRecyclerView3(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int normalize(float velocity) {
        // Maps a velocity to a direction sign for the canScroll checks; zero counts as -1, toward
        // the start.
        return velocity > 0 ? 1 : -1;
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        // Example: velocityY 3000 checks canScrollVertically(1), and velocityX 0 checks
        // canScrollHorizontally(-1). If this list is already at the bottom and cannot scroll left,
        // canScroll is false, so the parent sees consumed as false even when the caller passed
        // true.
        boolean canScroll = canScrollHorizontally(normalize(velocityX)) || canScrollVertically(normalize(velocityY));
        return super.dispatchNestedFling(velocityX, velocityY, consumed && canScroll);
    }
}
