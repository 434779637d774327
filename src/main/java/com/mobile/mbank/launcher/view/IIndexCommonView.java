/*
 * Index page contract. The presenter pushes layered section data with a flag that tells a refresh
 * from a first load, the user's chosen shortcut menus with a mode, the search keyword, a city list
 * and avatar-update completion. Loading is bracketed by setRefreshing and refreshFinish.
 */
package com.mobile.mbank.launcher.view;

import com.mobile.mbank.common.api.view.IBaseView;
import com.mobile.mbank.launcher.rpc.model.MC0011BodyResultBean;
import com.mobile.mbank.launcher.rpc.model.MenuInf;
import com.mobile.mbank.launcher.rpc.model.TC0017ResultBean;

import java.util.List;

public interface IIndexCommonView extends IBaseView {
    /**
     * 设置折叠层级数据
     *
     * @param dateList
     * @param isRefresh
     */
	void setDateList(MC0011BodyResultBean dateList, boolean isRefresh);
    /**
     * 更新推荐应用
     */
    void updateUserDefinedGrid(List<MenuInf> mSelectMenuInfList, int mode);
    /**
     * 设置查询关键字
     */
    void setSearchWord(String str);

    void setRefreshing();

    void refreshFinish();

    void onGetCityListSuccess(TC0017ResultBean cityResultBean);

    /**
     * 更新用户头像完成
     */
    void setUserAvatarSuccess();
}
