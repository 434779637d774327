package com.mobile.mbank.launcher.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid of a list nested in another list (forum pictures, hot topics): it takes the full height of
 * its rows and leaves scrolling to the outer list.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
