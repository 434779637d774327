/*
 * Gathers small static helpers for the launcher: string emptiness and date formatting, keyboard
 * and activity-state checks, and HTML text whose links are routed to a callback. It also covers a
 * real-name prompt dialog, navigation to offline or web H5 pages through CommonHandlerClick, and
 * loading local bitmaps. The helpers are independent of one another, except that the real-name
 * dialog reaches the settings page through gotoH5Page.
 */
package com.mobile.mbank.launcher.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.dialog.BaseDialog;
import com.mobile.mbank.common.api.utils.CommonHandlerClick;
import com.mobile.mbank.launcher.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtil {
	public static boolean isEmpty(String str) {
		// Also treats the text "null" in any case and whitespace-only strings as empty; "Null" is
		// empty, but " NULL" is not, because the check does not trim.
		return (str == null || str.equalsIgnoreCase("null") || str.trim().length() == 0 || str.equals(""));
	}

	/**
	 * Maps the same empty forms to "", so "null" becomes an empty string.
	 */
	public static String getString(String str) {
		if (isEmpty(str)) {
			return "";
		}
		return str;
	}

	public static String getDateToString(long milSecond, String pattern) {
		Date date = new Date(milSecond);
		// Uses the default locale and time zone, so the same milliseconds can print differently on
		// other devices.
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		return format.format(date);
	}

	//隐藏系统键盘
	public static void hideKeyboard(View view) {
		InputMethodManager imm =
						(InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	//判断当前activity是否处于存活状态
	public static boolean isActivityAlive(Activity activity) {
		// isDestroyed exists only from API 17, so this needs that level.
		return !activity.isFinishing() && !activity.isDestroyed();
	}

	public interface OnClickGotoUrlListener {
		public void gotoUrl(String url);
	}

	/**
	 * Parses answerstring as HTML and replaces each URLSpan with a ClickableSpan over the same
	 * range that passes its URL to listener, drawn without underline in color_308AF3. Empty input,
	 * or a parse result that is not a SpannableStringBuilder, comes back as plain text without
	 * links.
	 */
	public static SpannableStringBuilder setTextLink(final Context context, String answerstring,
					final OnClickGotoUrlListener listener) {
		SpannableStringBuilder stylesBuilder;
		if (TextUtils.isEmpty(answerstring)) {
			stylesBuilder = new SpannableStringBuilder(answerstring);
		} else {
			Spanned htmlString = Html.fromHtml(answerstring);
			if (htmlString instanceof SpannableStringBuilder) {
				stylesBuilder = (SpannableStringBuilder) htmlString;
				Object[] objs =
								stylesBuilder.getSpans(0, stylesBuilder.length(),
												URLSpan.class);
				if (objs != null && objs.length != 0) {
					for (Object obj : objs) {
						int start = stylesBuilder.getSpanStart(obj);
						int end = stylesBuilder.getSpanEnd(obj);
						if (obj instanceof URLSpan) {

							final String url = ((URLSpan) obj).getURL();
							// Removing the URLSpan sends a tap only to the listener instead of the
							// default link handling.
							stylesBuilder.removeSpan(obj);
							stylesBuilder.setSpan(new ClickableSpan() {
								@Override
								public void updateDrawState(TextPaint ds) {
									ds.setUnderlineText(false);
								}

								@Override
								public void onClick(View widget) {
									Log.d("url 地址", url);
									listener.gotoUrl(url);
								}

							}, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

							stylesBuilder
											.setSpan(
															new ForegroundColorSpan(
																			context.getResources()
																							.getColor(
																											R.color.color_308AF3)),
															start,
															end,
															Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
				}
			} else {
				stylesBuilder = new SpannableStringBuilder(answerstring);

			}
		}

		return stylesBuilder;
	}

	/**
	 * Shows a dialog asking the user to add a real name in the Mine and Settings pages before the
	 * action named by tips; the right button opens the offline user-info page.
	 */
	public static void showTipsForRealName(final Context context, String tips) {
		BaseDialog.Builder builder = new BaseDialog.Builder(context);
		builder.setTitle("提示");
		builder.setContent("请在“我的”-“设置”中补充真实姓名后才可" + tips);
		builder.setLeftButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setRightButton("去设置", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				CommonUtil.gotoH5Page(context, "/hf_svs_mine/change_userInfo/index.html");
				dialog.dismiss();
			}
		}).create().show();
	}

	// 是否实名
	public static boolean isRealName() {
		// Real name counts as present only when the cached user's user_name is non-empty.
		AppCache.getInstance().getUserBean();
		if (TextUtils.isEmpty(AppCache.getInstance().getUserBean().body.getUser_name())
						|| TextUtils.isEmpty(AppCache.getInstance().getUserBean().body.getUser_name())) {
			return false;
		} else {
			return true;
		}
	}

	// 跳离线
	public static void gotoH5Page(Context context, String url) {
		// Per the comments, link type "2" opens an offline page and "3" in gotoWebH5Page an
		// ordinary web page; both pass "-1" as the login flag.
		CommonHandlerClick.get().pushCommon(context, url, "2", "-1", null);
	}

	// 跳普通web
	public static void gotoWebH5Page(Context context, String url) {
		CommonHandlerClick.get().pushCommon(context, url, "3", "-1", null);
	}

	/**
	 * 加载本地图片
	 *
	 * @param url
	 * @return
	 */
	public static Bitmap getLoacalBitmap(String url) {
		// Returns null if the file is missing or cannot be decoded; an opened stream is always
		// closed in finally.
		Bitmap bitmap = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(url);
			bitmap = BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 * Always decodes at half width and half height in RGB_565, so a 4000x3000 photo yields
	 * 2000x1500 at 2 bytes per pixel, about 6 MB. Returns null if decoding fails.
	 */
	public static Bitmap compress2(String photoPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;  // 只解析边界尺寸
		BitmapFactory.decodeFile(photoPath, options);
		int height = options.outHeight;
		int width = options.outWidth;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		int inSampleSize = 2; // 像素压缩比例，压缩为原图的1/2
		// 开始压缩图片
		options.inJustDecodeBounds = false;
		options.inSampleSize = inSampleSize;
		Bitmap bm = BitmapFactory.decodeFile(photoPath, options);
		// 如果您设置了inSampleSize，解码位图的时候返回的是缩小后的位图
		if (bm != null) {
			Log.w("TAG", "size: " + bm.getByteCount() + " width: "
							+ bm.getWidth() + " heigth:" + bm.getHeight());
		}

		return bm;
	}
}
