/*
 * A RecyclerView whose notifyDataSetChanged forwards to its adapter's notifyDataSetChanged. It
 * does nothing while no adapter is set, so it can be called before setAdapter.
 */
package com.mobile.mbank.financialcalendar.group;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The RecyclerView of the grouped lists.
 */
public class GroupRecyclerView extends RecyclerView {

    public GroupRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void notifyDataSetChanged() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }
}
