package com.mobile.mbank.common.api.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.mobile.mbank.common.api.R;
import com.mobile.mbank.common.api.dialog.BaseDialog;

public class LoginTisUtils {
	private static BaseDialog tipDialogs;
	/**
	 * The dialog is built once from the first call's context, message and listener. Later calls
	 * return that same dialog and ignore their arguments.
	 */
	public static synchronized BaseDialog getTipDialogs(Context context,String msg,DialogInterface.OnClickListener listener) {
		if (null == tipDialogs) {
			BaseDialog.Builder builder = new BaseDialog.Builder(context);
			tipDialogs=builder.
				setTitle(R.string.title_tips)
				.setContent(msg)
				.setRightButton(R.string.confirm,listener)
				.
				create();
		}
		return tipDialogs;
	}
}
