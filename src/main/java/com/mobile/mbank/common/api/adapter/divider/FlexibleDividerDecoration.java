package com.mobile.mbank.common.api.adapter.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item decoration that draws a divider after each row, its colour and thickness given per position
 * by a ColorProvider and a SizeProvider.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    public interface ColorProvider {
        int dividerColor(int position, RecyclerView parent);
    }

    public interface SizeProvider {
        int dividerSize(int position, RecyclerView parent);
    }

    private static final int DEFAULT_SIZE = 2;
    private static final int DEFAULT_COLOR = 0xFFE5E5E5;

    protected final ColorProvider mColorProvider;
    protected final SizeProvider mSizeProvider;
    private final Paint mPaint = new Paint();

    protected FlexibleDividerDecoration(Builder<?> builder) {
        mColorProvider = builder.mColorProvider != null ? builder.mColorProvider : new ColorProvider() {
            @Override
            public int dividerColor(int position, RecyclerView parent) {
                return DEFAULT_COLOR;
            }
        };
        mSizeProvider = builder.mSizeProvider != null ? builder.mSizeProvider : new SizeProvider() {
            @Override
            public int dividerSize(int position, RecyclerView parent) {
                return DEFAULT_SIZE;
            }
        };
    }

    /** The rectangle of the divider that follows child. */
    protected abstract Rect getDividerBound(int position, RecyclerView parent, View child);

    /** Leaves room for the divider of the row at position. */
    protected abstract void setItemOffsets(Rect outRect, int position, RecyclerView parent);

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= count - 1) {
                continue;
            }
            mPaint.setColor(mColorProvider.dividerColor(position, parent));
            c.drawRect(getDividerBound(position, parent, child), mPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        setItemOffsets(outRect, position, parent);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder> {
        protected final android.content.Context mContext;
        private ColorProvider mColorProvider;
        private SizeProvider mSizeProvider;

        public Builder(android.content.Context context) {
            mContext = context;
        }

        public T colorProvider(ColorProvider provider) {
            mColorProvider = provider;
            return (T) this;
        }

        public T sizeProvider(SizeProvider provider) {
            mSizeProvider = provider;
            return (T) this;
        }
    }
}
