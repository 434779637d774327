/*
 * Carries a page index and refresh and load-more flags to the REFRESH_THREAD subscriber, which
 * refreshes only when both the page and the refresh flag match.
 */
package com.mobile.mbank.launcher.fragment.threadwidget;

public class SYFragmentEvents {
    private int current_page;
    private boolean is_refresh;
    private boolean is_loadmore;
    private String order;

    /**
     * The arguments take is_loadmore before is_refresh. The order value is stored here but has no
     * getter.
     */
    public SYFragmentEvents(int current_page, boolean is_loadmore, boolean is_refresh, String order) {
        this.current_page = current_page;
        this.is_loadmore = is_loadmore;
        this.is_refresh = is_refresh;
        this.order = order;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public boolean isIs_refresh() {
        return is_refresh;
    }

    public void setIs_refresh(boolean is_refresh) {
        this.is_refresh = is_refresh;
    }

    public boolean isIs_loadmore() {
        return is_loadmore;
    }

    public void setIs_loadmore(boolean is_loadmore) {
        this.is_loadmore = is_loadmore;
    }

}
