/*
 * Draws a light grey line between two consecutive rows of item type 2 in a RecyclerView and
 * reserves room for it below the upper row. Rows next to a type 1 row get no line, nor does the
 * last row, nor any row while no list is set. getItemOffsets and onDraw both read the list by
 * adapter position, so setUserCustomList must be called again whenever the adapter's data changes.
 */
package com.mobile.mbank.launcher.activity.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mobile.mbank.launcher.reservation.model.UserCustom;

import java.util.List;

/**
 * Divider of the menu customisation list: a line between two module rows (item type 2) that
 * follow each other; none around the group headers (type 1). Told of the list at each change.
 */
public class CustomUserDividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mHeight;
    private final int mInset;
    private List<UserCustom> mList;

    public CustomUserDividerDecoration(Context context) {
        mPaint.setColor(Color.parseColor("#EEEEEE"));
        // One dp, never under 1 px: density 2.75 gives 2 px, and density 0.75 truncates to 0,
        // which becomes 1.
        mHeight = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        // Left inset of 16 dp; at density 3 that is 48 px.
        mInset = (int) (16 * context.getResources().getDisplayMetrics().density);
    }

    public void setUserCustomList(List<UserCustom> list) {
        mList = list;
    }

    private boolean hasLineBelow(int position) {
        // A view being removed reports position -1, and the last row has no successor; the bounds
        // checks give both no line.
        return mList != null && position >= 0 && position + 1 < mList.size()
                && mList.get(position).itemType == 2 && mList.get(position + 1).itemType == 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasLineBelow(parent.getChildAdapterPosition(view)) ? mHeight : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasLineBelow(parent.getChildAdapterPosition(child))) {
                // The line runs from the inset to the right padding, inside the gap that
                // getItemOffsets left just below the child.
                c.drawRect(parent.getPaddingLeft() + mInset, child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + mHeight, mPaint);
            }
        }
    }
}
