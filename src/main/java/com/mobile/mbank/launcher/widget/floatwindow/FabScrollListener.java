package com.mobile.mbank.launcher.widget.floatwindow;

import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener of the tab pages' lists: once a scroll passes a small distance, the page is
 * told to half hide its floating ad (down) or show it (up).
 */
public class FabScrollListener extends RecyclerView.OnScrollListener {

    private static final int THRESHOLD = 20;
    private final HideScrollListener listener;
    private int distance;
    private boolean visible = true;

    public FabScrollListener(HideScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (distance > THRESHOLD && visible) {
            listener.onHide();
            visible = false;
            distance = 0;
        } else if (distance < -THRESHOLD && !visible) {
            listener.onShow();
            visible = true;
            distance = 0;
        }
        if ((visible && dy > 0) || (!visible && dy < 0)) {
            distance += dy;
        }
    }
}
