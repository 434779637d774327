/*
 * Personal page contract. The presenter delivers layered section data, user info, application
 * menus and a wealth flag. It hands over the user's avatar as raw bytes through two separate
 * callbacks, reports avatar-update success and logout failure, and brackets reloads with
 * setRefreshing and refreshFinish.
 */
package com.mobile.mbank.launcher.view;

import com.alibaba.fastjson.JSONObject;
import com.mobile.mbank.common.api.view.IBaseView;
import com.mobile.mbank.launcher.adapter.ApplicationBean;
import com.mobile.mbank.launcher.rpc.model.MC0011BodyResultBean;
import com.mobile.mbank.launcher.rpc.model.UserInfoBodyResultBean;

public interface IMineView extends IBaseView {
    /**
     * 设置折叠层级数据
     *
     * @param dateList
     * @param isRefresh
     */
    void setDateList(MC0011BodyResultBean dateList, boolean isRefresh);

    /**
     * 刷新页面
     */
    void refreshView();

    /**
     * 初始化理财页面信息
     *
     * @param param
     */
    void initMineInfo(UserInfoBodyResultBean param);

    /**
     * User fields arrive as a fastjson JSONObject rather than as a typed bean.
     */
    void updateUserInfo(JSONObject jo);

    /**
     * 跳转到我的财富
     *
     * @param b
     */
    void setMyWealth(boolean b);

    void setRefreshing();

    void refreshFinish();

    void setApplicationMenusData(ApplicationBean data);

    /**
     * 加载用户的头像
     *
     * @param logoResult
     */
    void userLogoResultBitmap(byte[] logoResult);

    /**
     * 加载用户的头像
     *
     * @param logoResult
     */
    void loadUserLogo(byte[] logoResult);

    /**
     * 设置用户头像成功
     */
    void setUserAvatarSuccess();

    void safeLogoutFail();
}
