/*
 * Feeds each touch on a list to a gesture detector. On a single tap or a long press, it finds the
 * row under the finger and passes that row's ViewHolder to the subclass's onItemClick or
 * onLongClick. It never intercepts, so scrolling and the rows' own touch handling go on as usual.
 */
package com.mobile.mbank.launcher.activity.custom;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of a list that reports a tap and a long press on a row (by its holder); the long
 * press starts a drag in the menu customisation list.
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private final RecyclerView recyclerView;
    private final GestureDetectorCompat gestureDetector;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                RecyclerView.ViewHolder holder = holderAt(e);
                if (holder != null) {
                    onItemClick(holder);
                }
                // A tap that lands outside any row is still consumed by the detector but reported
                // to no one.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                RecyclerView.ViewHolder holder = holderAt(e);
                if (holder != null) {
                    onLongClick(holder);
                }
            }
        });
    }

    private RecyclerView.ViewHolder holderAt(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // The result is null when the point falls in padding or in the space between rows.
        return child == null ? null : recyclerView.getChildViewHolder(child);
    }

    public abstract void onItemClick(RecyclerView.ViewHolder viewHolder);

    public abstract void onLongClick(RecyclerView.ViewHolder viewHolder);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false keeps the event with the list and its children; the detector only
        // watches the stream.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
