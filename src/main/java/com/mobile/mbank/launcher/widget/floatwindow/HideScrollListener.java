package com.mobile.mbank.launcher.widget.floatwindow;

/**
 * A page that half hides its floating ad while its list scrolls and shows its ads again.
 */
public interface HideScrollListener {

    void onHide();

    void onShow();

    /** Shows the page's floating and pop-up ads after time milliseconds. */
    void onShowAllAds(int time);
}
