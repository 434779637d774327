/*
 * News page contract. The presenter delivers news, banner and menu data and reports news and menu
 * errors as text. It also confirms that a news visit was recorded and brackets reloads with
 * setRefreshing and refreshFinish.
 */
package com.mobile.mbank.launcher.view;

import com.mobile.mbank.common.api.view.IBaseView;
import com.mobile.mbank.launcher.adapter.ApplicationBean;
import com.mobile.mbank.launcher.rpc.model.BannerInfoBodyResultBean;
import com.mobile.mbank.launcher.rpc.model.NewsBodyResultBean;

public interface INewView extends IBaseView {
    //获取新闻成功
    void setNewsInfoData(NewsBodyResultBean data);

    //获取新闻失败的提醒
    void getNewsError(String errorString);

    /***设置顶部信息图列表*/
    void setBannerInfoData(BannerInfoBodyResultBean bankerListData);

    /***设置资讯列表*/
    void setApplicationMenusData(ApplicationBean mData);

    /***记录新闻模块访问明细返回成功*/
    void setNewsNumberSuccess();

    void refreshFinish();

    void setMenusError(String errorString);

    void setRefreshing();
}
