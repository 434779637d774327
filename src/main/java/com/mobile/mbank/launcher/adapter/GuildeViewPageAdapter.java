package com.mobile.mbank.launcher.adapter;

/**
 * The guide's pages; a tap on a page is reported to its screen.
 */
public class GuildeViewPageAdapter {

    public interface IGuildRecycleViewItemClick {
        void onItemClick();
    }
}
