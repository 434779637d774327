package com.mobile.mbank.common.api.utils;

import android.content.Context;
import android.content.DialogInterface;

import java.lang.ref.WeakReference;

import com.mobile.mbank.common.api.R;
import com.mobile.mbank.common.api.dialog.BaseDialog;

public class LoginTisUtils {
	private static BaseDialog tipDialogs;
	private static WeakReference<Context> tipContext;
	/**
	 * The dialog is built once per context from that context's first call's message and listener.
	 * Later calls with the same context return that same dialog and ignore their other arguments.
	 */
	public static synchronized BaseDialog getTipDialogs(Context context,String msg,DialogInterface.OnClickListener listener) {
		if (null == tipDialogs || null == tipContext || tipContext.get() != context) {
			tipContext = new WeakReference<Context>(context);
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
