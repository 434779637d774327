/*
 * Marks a section start wherever a city's section differs from the previous city's. Each such row
 * gets a 28dp top offset, and a band holding the section text is painted into that offset. mData
 * is indexed by adapter position, so it must be the same list, in the same order, that the adapter
 * shows.
 */
package com.mobile.mbank.launcher.reservation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.mobile.mbank.launcher.reservation.model.City;

import java.util.List;

/**
 * Draws the section letter above the first city of each section of the (sorted) list it was
 * given; the list is read at each draw, so later additions and sorting show.
 */
public class SectionItemDecoration extends RecyclerView.ItemDecoration {

    private final List<City> mData;
    private final Paint mBgPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSectionHeight;

    public SectionItemDecoration(Context context, List<City> data) {
        this.mData = data;
        float density = context.getResources().getDisplayMetrics().density;
        // Converted to pixels: at density 2 the band is 56px high and the text is 28px.
        mSectionHeight = (int) (28 * density);
        mBgPaint.setColor(Color.parseColor("#F5F5F5"));
        mTextPaint.setColor(Color.parseColor("#757575"));
        mTextPaint.setTextSize(14 * density);
    }

    private boolean isSectionStart(int position) {
        // Out-of-range positions, such as the -1 RecyclerView gives a view with no adapter
        // position, count as no start.
        if (mData == null || position < 0 || position >= mData.size()) {
            return false;
        }
        // TextUtils.equals is null-safe, so two adjacent rows whose sections are both null share
        // one section.
        return position == 0 || !TextUtils.equals(mData.get(position).getSection(), mData.get(position - 1).getSection());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, isSectionStart(parent.getChildAdapterPosition(view)) ? mSectionHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (isSectionStart(position)) {
                int bottom = child.getTop();
                c.drawRect(parent.getPaddingLeft(), bottom - mSectionHeight, parent.getWidth() - parent.getPaddingRight(), bottom, mBgPaint);
                // With a 56px band, the text starts 28px in from the left padding and its baseline
                // sits about 18.7px above the row's top.
                c.drawText(mData.get(position).getSection(), parent.getPaddingLeft() + mSectionHeight / 2f,
                        bottom - mSectionHeight / 3f, mTextPaint);
            }
        }
    }
}
