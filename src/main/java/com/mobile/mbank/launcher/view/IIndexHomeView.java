/*
 * Home page contract through which a presenter delivers the data for each home section. Menus,
 * notices, the theme list and the notice-visibility flag each come as a pair: a setter for the
 * result and a failure callback. Shortcut menus, the search keyword, the city list and the layered
 * lifestyle data have only success callbacks. A reload is bracketed by setRefreshing and
 * refreshFinish.
 */
package com.mobile.mbank.launcher.view;

import com.mobile.mbank.common.api.view.IBaseView;
import com.mobile.mbank.launcher.adapter.ApplicationBean;
import com.mobile.mbank.launcher.rpc.model.IsShowNoticeBean;
import com.mobile.mbank.launcher.rpc.model.MC0011BodyResultBean;
import com.mobile.mbank.launcher.rpc.model.MenuInf;
import com.mobile.mbank.launcher.rpc.model.MyTaskBean;
import com.mobile.mbank.launcher.rpc.model.TC0017ResultBean;
import com.mobile.mbank.launcher.rpc.model.ThemeBean;

import java.util.List;

public interface IIndexHomeView extends IBaseView {

    /**
     * 设置首页中的常用功能
     *
     * @param mSelectMenuInfList
     * @param mode
     */
    void updateUserDefinedGrid(List<MenuInf> mSelectMenuInfList, int mode);

    /**
     * 设置查询关键字
     */
    void setSearchWord(String str);

    void setRefreshing();

    /**
     * 设置优享生活折叠层级数据
     */
    void setDateList(MC0011BodyResultBean resultBodyBean, boolean isRefresh);

    void refreshFinish();

    /**
     * 获取城市信息
     *
     * @param cityResultBean 城市列表
     */
    void onGetCityListSuccess(TC0017ResultBean cityResultBean);

    void setMenusData(ApplicationBean data);

    void getMenusFailed(String msg);

    //公告列表获取成功
    void setNoticeList(List<MyTaskBean> list);

    /***公告获取失败*/
    void getNoticeListFailed();

    void setThemeList(List<ThemeBean> themeBeanList);

    void getThemelistError(String error);

    void isShowNotice(IsShowNoticeBean showNotice);

    void isShowNoticeError();
}
