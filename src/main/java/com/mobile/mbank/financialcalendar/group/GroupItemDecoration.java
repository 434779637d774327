/*
 * Shows group headers in a RecyclerView. getItemOffsets reserves a 40 dp gap above each row that
 * starts a group. onDraw then fills each visible gap with a grey band and draws the group title in
 * it. Both steps ask the adapter which rows start a group, and both do nothing unless the adapter
 * is a GroupRecyclerAdapter.
 */
package com.mobile.mbank.financialcalendar.group;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws each group's title in a band above the first row of the group (GroupRecyclerAdapter).
 */
public class GroupItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mBackground = new Paint();
    private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GroupItemDecoration() {
        mBackground.setColor(Color.parseColor("#F5F6F8"));
        mText.setColor(Color.parseColor("#333333"));
        mText.setFakeBoldText(true);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION shows up for views that are being removed; they get no header space.
        if (position != RecyclerView.NO_POSITION && isGroupStart(parent, position)) {
            outRect.top = height(parent);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        float density = parent.getResources().getDisplayMetrics().density;
        // Set on every draw because the text size is in dp: 15 dp is 45 px at a density of 3.
        mText.setTextSize(15 * density);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !isGroupStart(parent, position)) {
                continue;
            }
            // The band sits in the gap reserved by getItemOffsets, ending at the child's top edge.
            int bottom = child.getTop();
            int top = bottom - height(parent);
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom, mBackground);
            // The cast is safe after isGroupStart passed; a null group title is drawn as "null".
            String title = String.valueOf(((GroupRecyclerAdapter<?, ?>) parent.getAdapter()).getGroup(position));
            // The text starts 16 dp from the left padding, with its baseline 12 dp above the
            // band's bottom.
            c.drawText(title, parent.getPaddingLeft() + 16 * density, bottom - 12 * density, mText);
        }
    }

    private static boolean isGroupStart(RecyclerView parent, int position) {
        return parent.getAdapter() instanceof GroupRecyclerAdapter
                && ((GroupRecyclerAdapter<?, ?>) parent.getAdapter()).isGroupStart(position);
    }

    private static int height(RecyclerView parent) {
        // Example: a density of 3 gives 120 px, and 2.75 gives 110 px.
        return Math.round(40 * parent.getResources().getDisplayMetrics().density);
    }
}
