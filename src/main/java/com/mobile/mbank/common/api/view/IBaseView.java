package com.mobile.mbank.common.api.view;

import android.content.Context;

/**
 * Contract for a screen that can close itself, show or hide a progress dialog, and show short or
 * long toasts.
 */
public interface IBaseView {
	
	void finishSel();
	/**入口(屏幕)的context**/
	Context getParentContext();

    /**显示进度对话框**/
	void showProgressDialog();
    /**显示进度对话框**/
    void showProgressDialog(String msg);
    /**隐藏进度对话框**/
	void dismissProgressDialog();
	
	
	/**显示Toast**/
	void showToast(final CharSequence toastContent);

    void showToast(final int id);

    void showLongToast(final CharSequence toastContent);


    void showLongToast(final int id);
	
	
	 
	 
}
