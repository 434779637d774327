package com.mobile.mbank.launcher.widget.refresh;

/**
 * The header view of a {@link RefreshLayout}: told of each stage of a pull and of the pull's
 * position; it gives the distance a pull must reach to refresh.
 */
public interface RefreshHeader {

    void reset();

    void pull();

    void refreshing();

    void onPositionChange(float currentPos, float lastPos, float refreshPos, boolean isTouch, RefreshLayout.State state);

    void complete();

    int getRefreshDragDistance();

    int getOffsetTop();

    void setOffsetTop(int offsetTop);

    /** 0: the header scrolls down with the content; 1: it stays fixed behind it. */
    int getType();

    /** How far past the refresh distance a pull opens the second floor (0: never). */
    int getSurpriseDistance();
}
