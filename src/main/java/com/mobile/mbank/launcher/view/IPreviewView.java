/*
 * Preview page contract shaped like the personal page, but its layered data arrives as an MC0013
 * body and initMineInfo takes no arguments.
 */
package com.mobile.mbank.launcher.view;

import com.mobile.mbank.common.api.view.IBaseView;
import com.mobile.mbank.launcher.rpc.model.MC0013BodyResultBean;

public interface IPreviewView extends IBaseView{
    /**
     * 设置折叠层级数据
     * @param jsonObject
     * @param isRefresh
     */
    void setDateList(MC0013BodyResultBean jsonObject, boolean isRefresh);
    void refreshView();
    void initMineInfo();
    void setMyWealth(boolean b);

    void setRefreshing();
    void refreshFinish();
}
