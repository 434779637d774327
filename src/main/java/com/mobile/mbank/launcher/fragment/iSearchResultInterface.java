/*
 * Declares callbacks for a search-result screen: title, refresh, paging and searching by menu
 * code.
 */
package com.mobile.mbank.launcher.fragment;

public interface iSearchResultInterface {
    public void setMomentsTitle(String likerName,String momentsTitle);
    public void refresh();
    public void loadmore(int loadmore_time, boolean isRefreshing);
    public void doSearch(String menucode);
}
