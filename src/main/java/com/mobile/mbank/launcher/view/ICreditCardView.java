/*
 * Credit card page contract: the presenter delivers its module list, sets the search box keyword
 * and ends the refresh state.
 */
package com.mobile.mbank.launcher.view;

import com.mobile.mbank.common.api.view.IBaseView;
import com.mobile.mbank.launcher.rpc.model.MhModelList4InterfaceBean;

import java.util.List;

public interface ICreditCardView extends IBaseView{
	/**
	 * 设置对应的二级页面及图片
	 * @param list
	 */
	void loadData(List<MhModelList4InterfaceBean> list);

	void setSearchWord(String str);

	void refreshFinish();

}
