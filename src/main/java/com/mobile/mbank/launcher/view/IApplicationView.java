/*
 * Callbacks a presenter uses to hand an application page its menu data and user info, and to start
 * or stop its refresh indicator.
 */
package com.mobile.mbank.launcher.view;

import com.mobile.mbank.common.api.view.IBaseView;
import com.mobile.mbank.launcher.adapter.ApplicationBean;
import com.mobile.mbank.launcher.rpc.model.UserInfoBodyResultBean;

public interface IApplicationView extends IBaseView {

	/**
	 * 设置主页数据
	 * @param data 菜单数据
	 */
	public void setApplicationMenusData(ApplicationBean data);

	/**
	 * 初始化理财页面信息
	 * @param result 结果数据
	 */
	void initMineInfo(UserInfoBodyResultBean result);

	void setRefreshing();

	void refreshFinish();

}
