/*
 * Works around the system navigation bar covering the bottom of a screen, and reports whether such
 * a bar exists or is showing. assistActivity attaches a layout listener to a content view; on each
 * layout pass it reads the bottom of the visible window frame. When that bottom changes by exactly
 * the navigation bar height, the listener resizes the view to match and records the value in
 * height_. checkDeviceHasNavigationBar must run first because it alone sets navigationBarHeight;
 * while that stays 0, no resize ever happens.
 */
package com.mobile.mbank.launcher.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.mobile.mbank.common.api.utils.ScreenUtils;
import com.mobile.mbank.launcher.reservation.activity.AreaActivity;

import java.lang.reflect.Method;

public class AndroidWorkaround {
	/**
	 * Shared bottom edge of the visible frame in pixels, set by height() or after a resize.
	 */
	public static int height_ = 0;
	/**
	 * Static, so a new assistActivity call replaces the view used by every earlier listener;
	 * cleared when that view detaches.
	 */
	private static View mChildOfContent;
	/**
	 * Bottom edge at the last accepted resize; 0 until the first layout pass.
	 */
	private int usableHeightPrevious;
	private ViewGroup.LayoutParams frameLayoutParams;

	// 解决底部被虚拟按键挡住的问题
	public static void assistActivity(View content) {
		new AndroidWorkaround(content);
	}

	private AndroidWorkaround(View content) {
		mChildOfContent = content;
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
						new ViewTreeObserver.OnGlobalLayoutListener() {

							@Override
							public void onGlobalLayout() {
								possiblyResizeChildOfContent();
							}
						});
		mChildOfContent.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				if (mChildOfContent == null) {
					mChildOfContent = v;
				}
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				if (mChildOfContent == v) {
					mChildOfContent = null;
				}
			}
		});
		frameLayoutParams = mChildOfContent.getLayoutParams();
	}

	private void possiblyResizeChildOfContent() {
		if (mChildOfContent == null) {
			return;
		}
		int usableHeightNow = computeUsableHeight();
		// Example: with a 126 px bar, a change from 1794 to 1920 gives 126 and resizes; any other
		// change, such as 800 px, is ignored.
		int height = Math.abs(usableHeightNow - usableHeightPrevious);
		// The first pass only sets the baseline, so it never resizes.
		if (usableHeightPrevious == 0) {
			usableHeightPrevious = usableHeightNow;
		}
		if (usableHeightNow != usableHeightPrevious &&
							height == navigationBarHeight) {
			usableHeightPrevious = usableHeightNow;
			frameLayoutParams.height = usableHeightNow;
			height_ = usableHeightPrevious;
			mChildOfContent.requestLayout();
			// 选择城市页面键盘搜索弹出处理
			if (AreaActivity.mCitySearch != null) {
				AreaActivity.mCitySearch.refreshSelectedCityView();
			}
			mChildOfContent.invalidate();
		}
	}

	private static int computeUsableHeight() {
		Rect r = new Rect();
		mChildOfContent.getWindowVisibleDisplayFrame(r);
		// This is the bottom edge of the visible frame, not its height, so any space above the
		// frame is included.
		return (r.bottom);
	}

	private static int navigationBarHeight;

	// 检测是否有虚拟按键
	public static boolean checkDeviceHasNavigationBar(Activity context) {
		// Starts from the framework's config_showNavigationBar flag, then lets the
		// qemu.hw.mainkeys system property override it: "1" means hardware keys and no bar, "0"
		// forces a bar. A reflection failure keeps the resource value.
		boolean hasNavigationBar = false;
		Resources rs = context.getResources();
		int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id > 0) {
			hasNavigationBar = rs.getBoolean(id);
		}
		try {
			Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
			Method m = systemPropertiesClass.getMethod("get", String.class);
			String navBarOverride = (String) m.invoke(systemPropertiesClass,
							"qemu.hw.mainkeys");
			if ("1".equals(navBarOverride)) {
				hasNavigationBar = false;
			} else if ("0".equals(navBarOverride)) {
				hasNavigationBar = true;
			}
		} catch (Exception e) {
		}

		//获取虚拟按键高度
		if (hasNavigationBar) {
			// Without a bar, navigationBarHeight keeps its previous value.
			int id_h = rs.getIdentifier("navigation_bar_height", "dimen", "android");
			if (id_h > 0) {
				navigationBarHeight = rs.getDimensionPixelSize(id_h);
			}
		}
		return hasNavigationBar;
	}

	// 获取高度
	public static void height(Activity activity) {
		// Stores the bottom of the visible window frame in height_, falling back to the screen
		// height when there is no decor view.
		View view = activity.getWindow().getDecorView();
		if (view != null) {
			Rect r = new Rect();
			view.getWindowVisibleDisplayFrame(r);
			height_ = r.bottom;
		} else {
			height_ = ScreenUtils.getScreenHeight(activity);
		}
	}

	// 判断虚拟按键是否显示
	public static boolean isNavigationBarShow(Activity activity) {
		// Compares the full display height with the height the app may use, and takes a positive
		// gap as a visible bar, e.g. 2340 real against 2214 usable. Below API 17 getRealMetrics is
		// reached by reflection; on failure the defaults leave realH at 0, so the result is false.
		Display d = activity.getWindowManager().getDefaultDisplay();

		DisplayMetrics displayMetrics = new DisplayMetrics();
		d.getMetrics(displayMetrics);
		DisplayMetrics realMetrics = new DisplayMetrics();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			d.getRealMetrics(realMetrics);
		} else {
			try {
				Class<?> c = Class.forName("android.view.Display");
				Method m = c.getMethod("getRealMetrics", DisplayMetrics.class);
				m.invoke(d, realMetrics);
			} catch (Exception e) {
				realMetrics.setToDefaults();
			}
		}
		int realH = realMetrics.heightPixels;
		int displayH = displayMetrics.heightPixels;
		if (realH - displayH > 0) {
			return true;
		} else {
			return false;
		}
	}
}
