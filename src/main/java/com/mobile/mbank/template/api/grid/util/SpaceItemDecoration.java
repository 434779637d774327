/*
 * Item decoration that gives every grid item the same pixel offsets: half the horizontal space on
 * each side and the full vertical space below.
 */
package com.mobile.mbank.template.api.grid.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格间距：horizontalSpace 平分在每项左右，verticalSpace 加在每项下方（像素）
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mHorizontalSpace;
    private final int mVerticalSpace;

    public SpaceItemDecoration(int horizontalSpace, int verticalSpace) {
        mHorizontalSpace = horizontalSpace;
        mVerticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Uses integer halves: horizontalSpace 10 gives 5 per side, so neighbors end up 10 apart,
        // while an odd 7 gives 3 per side, so 6 apart. Outer items also get the half at their
        // outer edges.
        outRect.set(mHorizontalSpace / 2, 0, mHorizontalSpace / 2, mVerticalSpace);
    }
}
