/*
 * Commands a container sends to a thread list: set title, search, load next page, refresh.
 */
package com.mobile.mbank.launcher.fragment.threadwidget;

public interface iLuntanInterface {

    void setMomentsTitle(String title, String menucode);

    void searchMoments(String content, boolean isLoadmore);

    void loadmore(int position, boolean isloadmore);

    void refresh();
}
