/*
 * Investment page contract. Besides layered data, the search keyword and refresh-state callbacks,
 * it lets the presenter ask for a redraw and get the LinearLayout that holds the page content.
 */
package com.mobile.mbank.launcher.view;

import android.widget.LinearLayout;

import com.mobile.mbank.common.api.view.IBaseView;
import com.mobile.mbank.launcher.rpc.model.MC0011BodyResultBean;

public interface IInvestmentView extends IBaseView {
    /**
     * 设置折叠层级数据
     */
    void setDateList(MC0011BodyResultBean dateList, boolean isRefresh);

    /**
     * 设置查询关键字
     */
    void setSearchWord(String str);

    void setRefreshing();

    void refreshFinish();

    void refreshView();

    LinearLayout getContentView();
}
