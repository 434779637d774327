package com.mobile.mbank.common.api.adapter.divider;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Dividers between the rows of a vertical list.
 */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    protected HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected Rect getDividerBound(int position, RecyclerView parent, View child) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
        int size = mSizeProvider.dividerSize(position, parent);
        return new Rect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size);
    }

    @Override
    protected void setItemOffsets(Rect outRect, int position, RecyclerView parent) {
        outRect.set(0, 0, 0, mSizeProvider.dividerSize(position, parent));
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
