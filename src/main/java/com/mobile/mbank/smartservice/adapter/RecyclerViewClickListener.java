/*
 * Feeds every touch on the list to a GestureDetector without consuming it, so scrolling and the
 * rows' own handling go on as usual. On a single tap the row under the finger is found, then
 * touched walks down its view tree to the deepest visible child with an id under the same screen
 * point, and the listener gets that view and the row's adapter position.
 */
package com.mobile.mbank.smartservice.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Taps on a list's rows: the listener gets the innermost view with an id under the finger and the
 * row's position.
 */
public class RecyclerViewClickListener implements RecyclerView.OnItemTouchListener {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * A do-nothing listener to extend when only some callbacks are wanted.
     */
    public static class SimpleOnItemClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
        }
    }

    private final GestureDetector mDetector;

    public RecyclerViewClickListener(Context context, final RecyclerView recyclerView, final OnItemClickListener listener) {
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap between rows or below the last row finds no child, so there is no
                // callback.
                View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (row == null) {
                    return false;
                }
                // Raw coordinates are used because touched compares them with on-screen locations,
                // while findChildViewUnder needs coordinates relative to the list.
                listener.onItemClick(touched(row, (int) e.getRawX(), (int) e.getRawY()),
                        recyclerView.getChildAdapterPosition(row));
                return true;
            }
        });
    }

    private static View touched(View view, int x, int y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Walks the children from last to first, so among overlapping children the one drawn
            // on top wins.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                int[] at = new int[2];
                child.getLocationOnScreen(at);
                if (child.getVisibility() == View.VISIBLE && new Rect(at[0], at[1], at[0] + child.getWidth(),
                        at[1] + child.getHeight()).contains(x, y)) {
                    View inner = touched(child, x, y);
                    // A hit child with no id anywhere inside it is passed over and the next child
                    // is tried. If none qualifies, the group itself is returned even if it has no
                    // id.
                    if (inner.getId() != View.NO_ID) {
                        return inner;
                    }
                }
            }
        }
        return view;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mDetector.onTouchEvent(e);
        // Returning false never takes the gesture from the list or its rows.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
