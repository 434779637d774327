/*
 * Builds a loading dialog with a spinning icon and an optional message. create inflates the layout
 * and starts an endless linear rotation of one full turn per second. It ties the animation to the
 * icon's window attachment and returns the dialog with the requested cancelability.
 */
package com.mobile.mbank.common.api.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.mbank.common.api.R;

/**
 * 加载进度框
 */
public class LoadingProgressDialog extends Dialog {
	public LoadingProgressDialog(Context context) {
		super(context);
	}

	public LoadingProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	protected LoadingProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * 创建加载进度框
	 */
	public static Dialog create(Context context, String msg, boolean cancelable) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		View contentView = View.inflate(context, R.layout.dialog_progress, null);
		ImageView ivLoading = (ImageView) contentView.findViewById(R.id.iv_loading);
		TextView textView = (TextView) contentView.findViewById(R.id.tv_msg);
		if (!TextUtils.isEmpty(msg)) {
			textView.setText(msg);
		}
		// The name "rotation" is resolved as the view's setRotation property.
		final ObjectAnimator anim = ObjectAnimator.ofFloat(ivLoading, "rotation", 0f, 360f);//""内必须为对象的属性
		anim.setDuration(1000);
		anim.setRepeatCount(ValueAnimator.INFINITE);
		anim.setInterpolator(new LinearInterpolator());
		anim.start();
		// Cancelling on detach stops the endless animation once the dialog closes. After a cancel,
		// isStarted is false, so showing the dialog again restarts the spin.
		ivLoading.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				if (!anim.isStarted()) {
					anim.start();
				}
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				anim.cancel();
			}
		});
		LoadingProgressDialog dialog = new LoadingProgressDialog(context, R.style.LoadingProgressDialog);
		dialog.setCancelable(cancelable);
		dialog.setContentView(contentView, params);
		return dialog;
	}
}
