/*
 * Shows one child per adapter item, flowing left to right and wrapping when a row is full. A
 * DataSetObserver rebuilds all the children whenever the adapter reports a change. onMeasure and
 * onLayout walk the children with the same wrapping rule, so the size measured matches where the
 * tags are placed. Margins count in every width and height, which is why all children are made to
 * carry MarginLayoutParams.
 */
package com.mobile.mbank.search.view.tagview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its adapter's tags out left to right, starting a new row when a tag does not fit.
 */
public class CustomUserTagsLayout extends ViewGroup {

    private TagAdapter adapter;
    private boolean clickable;
    private OnTagClickListener onTagClickListener;
    /**
     * Any notifyDataSetChanged on the adapter, such as TagAdapter.setData, rebuilds every tag
     * view.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillTags();
        }
    };

    public CustomUserTagsLayout(Context context) {
        super(context);
    }

    public CustomUserTagsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param clickable whether a tap on a tag goes to the OnTagClickListener
     */
    public void setAdapter(TagAdapter tagAdapter, boolean clickable) {
        // The observer is detached from the old adapter so that its changes no longer rebuild this
        // layout. tagAdapter must not be null, since it is registered on directly.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = tagAdapter;
        this.clickable = clickable;
        adapter.registerDataSetObserver(observer);
        fillTags();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    /**
     * convertView is always null, so every item is inflated fresh on each rebuild.
     */
    private void fillTags() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tag = adapter.getView(i, null, this);
            if (clickable) {
                // The listener is read when the tap happens, so it can be set after setAdapter.
                // When clickable is false, no listener is attached.
                tag.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onTagClickListener != null) {
                            onTagClickListener.onItemClick(CustomUserTagsLayout.this, tag, position);
                        }
                    }
                });
            }
            addView(tag);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width the tags never wrap and stay in one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0, y = 0, rowHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is measured against the full width spec, with no space taken away for the
            // tags already in the row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            int w = childWidth(child), h = childHeight(child);
            // x > 0 puts a tag wider than the row alone on its own row instead of leaving an empty
            // row. With maxWidth 300 and tag widths of 120, 120 and 100, the third would reach
            // 340, so it starts row two at y = first row height.
            if (bounded && x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            x += w;
            widest = Math.max(widest, x);
            rowHeight = Math.max(rowHeight, h);
        }
        // A bounded spec is used at its full size, even for AT_MOST. Only the unbounded case
        // shrinks to the widest row plus padding.
        int width = bounded ? MeasureSpec.getSize(widthMeasureSpec) : widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = childWidth(child);
            // The same wrap rule as in onMeasure, applied to the actual width, so the rows agree
            // with the height that was measured.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            // childWidth includes the margins, so the left margin is added here to put the view
            // inside its slot.
            int left = getPaddingLeft() + x + lp.leftMargin, top = getPaddingTop() + y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, childHeight(child));
        }
    }

    private static int childWidth(View child) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        return child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }

    private static int childHeight(View child) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        return child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
    }

    /**
     * This override and the three after it guarantee MarginLayoutParams on every child. childWidth
     * and childHeight cast to that type and would throw on any other.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
