/*
 * Lifestyle index page contract: the presenter sets the search keyword, delivers template groups
 * with a refresh flag, and brackets loading with setRefreshing and refreshFinish.
 */
package com.mobile.mbank.launcher.view;

import com.mobile.mbank.common.api.view.IBaseView;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;

import java.util.List;

public interface IIndexLifeView extends IBaseView {
    /**
     * 设置查询关键字
     */
    void setSearchWord(String str);

    void setRefreshing();

    void setDateList(List<TemplateGroupInfo> dateList, boolean isRefresh);

    void refreshFinish();
}
