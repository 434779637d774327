/*
 * Turns advertising space data (SpaceInfo) into Android views and places them on screen in one of
 * two ways: inside a host container (the "pit" path, through CdpAdvertisementViewLogic) or added
 * directly to the activity's content root according to a parsed CdpAdPosition (the dynamic path).
 * Both showAD overloads check the data first. When any object is URL or HTML content, they wait
 * for the web container to report ready, then build the view with createAdView and display it on
 * the UI thread. A view with URL content can instead be parked in AdPendingViewManager under a
 * session id; resumePending displays it later, or schedulePendingTimeout drops it after 30
 * seconds. Static state covers the popupDialogs map keyed by space code and the last popup fields,
 * and each successful display is reported to AdSpaceBehaviorManager.
 */
package com.mpaas.cdp.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alipay.mobile.antui.R;
import com.alipay.mobile.antui.basic.AULinearLayout;
import com.alipay.mobile.antui.basic.AURelativeLayout;
import com.alipay.mobile.antui.basic.AUTitleBar;
import com.alipay.mobile.antui.dialog.AUNoticeDialog;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.MicroApplication;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5UcReadyCallBack;
import com.alipay.mobile.h5container.service.H5Service;
import com.mpaas.cdp.CdpAdPosition;
import com.mpaas.cdp.CdpAdvertisementService;
import com.mpaas.cdp.CdpConstant;
import com.mpaas.cdp.CdpContentEum;
import com.mpaas.cdp.biz.log.AdBizLog;
import com.mpaas.cdp.biz.misc.AdMisc;
import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.structure.SpaceObjectInfo;
import com.mpaas.cdp.ui.CdpAdvertisementViewLogic;
import com.mpaas.cdp.ui.floatview.AdFloatView;
import com.mpaas.cdp.ui.layer.AbstractLayer;
import com.mpaas.cdp.ui.layer.BtnLayer;
import com.mpaas.cdp.ui.layer.NormalLayer;
import com.mpaas.cdp.ui.layer.SpecialLayer;
import com.mpaas.cdp.ui.layer.StandardLayer;
import com.mpaas.cdp.ui.splash.NormalSplash;
import com.mpaas.cdp.util.AdLog;
import com.mpaas.cdp.util.CollectionUtils;
import com.mpaas.cdp.util.MicroServiceUtil;
import com.mpaas.cdp.util.StatusBarUtil;
import com.mpaas.cdp.util.media.ImageFileType;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AdHelper {

	/**
	 * Written only by recordLastPopupAdInMainActivity. The view is held weakly, so recording it
	 * does not keep a detached ad view alive.
	 */
	private static String lastPopupAppId;
	private static WeakReference<View> lastPopupAdView;

	private AdHelper() {
	}

	/**
	 * 校验spaceinfo数据是否有效
	 */
	private static boolean isValidSpaceInfo(SpaceInfo spaceInfo) {
		// Later code calls spaceObjectList.get(0) and multiStyle.trim() without its own checks, so
		// this guard is what makes those calls valid. A space with an empty object list is treated
		// the same as a null one.
		if (spaceInfo == null || spaceInfo.spaceObjectList == null || spaceInfo.spaceObjectList.isEmpty() || spaceInfo.multiStyle == null) {
			return false;
		}
		return true;
	}

	private static CdpAdPosition parsePosition(SpaceInfo spaceInfo) {
		if (spaceInfo.location == null) {
			return null;
		}
		for (CdpAdPosition pos : CdpAdPosition.values()) {
			// Matching trims the location and ignores case, so " full " resolves to FULL. A null
			// location, or one that matches no enum name, gives null.
			if (TextUtils.equals(spaceInfo.location.trim().toUpperCase(), pos.name().toUpperCase())) {
				return pos;
			}
		}
		return null;
	}

	/**
	 * 创建广告体
	 * 
	 */
	private static View createAdView(Activity activity, SpaceInfo spaceInfo, CdpAdPosition adPosition, Map<String, Bitmap> drawMap) {
		View adview = null;
		// This branch applies only when the position is FULL and the first object's content type
		// is URL, and it then ignores multiStyle. The pit path always passes a null position, so
		// only the dynamic path reaches it.
		if (adPosition == CdpAdPosition.FULL && CdpConstant.CONTENT_TYPE_URL.equalsIgnoreCase(spaceInfo.spaceObjectList.get(0).contentType)) {
			// pit h5 type at full pit
			adview = AdContent.createH5View(activity, spaceInfo);
		} else {
			// multiStyle is trimmed and then compared case-sensitively against each style
			// constant. A style that matches none of them is logged and yields a null view.
			if (TextUtils.equals(spaceInfo.multiStyle.trim(), CdpConstant.MULTI_STYLE_ROTATION)) {
				adview = AdContent.createRotationView(activity, spaceInfo, drawMap);
			} else if (TextUtils.equals(spaceInfo.multiStyle.trim(), CdpConstant.MULTI_STYLE_LIST)) {
				adview = AdContent.createListView(activity, spaceInfo, drawMap);
			} else if (TextUtils.equals(spaceInfo.multiStyle.trim(), CdpConstant.MULTI_STYLE_ANNOUNCEMENT)) {
				adview = AdContent.createAnnouncementView(activity, spaceInfo);
			} else if (TextUtils.equals(spaceInfo.multiStyle.trim(), CdpConstant.MULTI_STYLE_BANNER)) {
				adview = AdContent.createBannerView(activity, spaceInfo, drawMap);
			} else if (TextUtils.equals(spaceInfo.multiStyle.trim(), CdpConstant.MULTI_STYLE_NOTIFY)) {
				adview = AdContent.createNotifyView(activity, spaceInfo);
			} else if (TextUtils.equals(spaceInfo.multiStyle.trim(), CdpConstant.MULTI_STYLE_LAUNCHER)) {
				// The launcher style builds a splash with no event handler. It returns null unless
				// the first object has an href URL and a LAYER_TYPE extension entry.
				adview = createStartPage(activity, spaceInfo, null);
			} else if (TextUtils.equals(spaceInfo.multiStyle.trim(), CdpConstant.MULTI_STYLE_BUOY)) {
				// The float view is built with an empty trace id, and an existing float view for
				// the same space may be reused instead.
				adview = showFloatView("", activity, spaceInfo);
			} else {
				AdBizLog.w(spaceInfo.spaceCode, "SHOW", "getAdView:illeagle spaceInfo.multiStyle:" + spaceInfo.multiStyle);
			}
			if (adview == null) {
				AdBizLog.w(spaceInfo.spaceCode, "SHOW", "show ad failed can not found ad type view");
			}
		}
		return adview;
	}

	/**
	 * Pit entry point. The container is cleared and told false on unusable input. parentView is
	 * used even when the activity is null, so callers must always pass a container.
	 */
	public static void showAD(final Activity activity, final CdpAdvertisementViewLogic parentView, final SpaceInfo spaceInfo, final Map<String, Bitmap> drawMap) {
		if (activity == null || activity.isFinishing() || spaceInfo == null) {
			parentView.removeAllViews();
			parentView.lastShowSpaceInfo = null;
			parentView.returnShowResult(false);
			return;
		}
		if (!isValidSpaceInfo(spaceInfo)) {
			parentView.removeAllViews();
			parentView.lastShowSpaceInfo = null;
			AdBizLog.w(spaceInfo.spaceCode, "SHOW", "埋坑渲染失败,展位下无有效广告 spaceCode:" + spaceInfo.spaceCode);
			parentView.returnShowResult(false);
			return;
		}
		// Relies on SpaceInfo.equals. When the data is unchanged, the current child views stay in
		// place and the caller still receives true.
		if (parentView.lastShowSpaceInfo != null && parentView.lastShowSpaceInfo.equals(spaceInfo)) {
			AdBizLog.w(spaceInfo.spaceCode, "SHOW", "埋坑ADHelper.showAD spaceInfo数据未变,不重新渲染" + spaceInfo.spaceCode);
			parentView.returnShowResult(true);
			return;
		}

		AdBizLog.w(spaceInfo.spaceCode, "SHOW", "埋坑ADHelper.showAD spaceInfo信息:" + spaceInfo.toString());
		// URL or HTML content needs the web engine, so view creation is deferred to the ucIsReady
		// callback. When the engine is not ready, nothing is shown and only a log line is written.
		if (hasUrlObject(spaceInfo) || hasHtmlObject(spaceInfo)) {
			H5Service h5Service = MicroServiceUtil.getExtServiceByInterface(H5Service.class);
			if (h5Service == null) {
				AdLog.w("H5Service == null,error in showAD");
				return;
			}
			h5Service.ucIsReady(new H5UcReadyCallBack() {

				@Override
				public void usIsReady(boolean isReady) {
					if (isReady) {
						AdBizLog.w(spaceInfo.spaceCode, "SHOW", "ucIsReady " + spaceInfo.spaceCode);
						// A null position means createAdView picks the view only by multiStyle
						// here.
						View adview = createAdView(activity, spaceInfo, null, drawMap);
						displayInParentView(activity, parentView, spaceInfo, adview);
					} else {
						AdBizLog.w(spaceInfo.spaceCode, "SHOW", "ucIsReady=false,uc容器加载失败 " + spaceInfo.spaceCode);
					}
				}
			});
		} else {
			View adview = createAdView(activity, spaceInfo, null, drawMap);
			displayInParentView(activity, parentView, spaceInfo, adview);
		}
	}

	/**
	 * A null view resets the container just like invalid data does. Otherwise tryPendView may hold
	 * the view back, and a later resumePending call then finishes it through displayPitAdView.
	 */
	private static void displayInParentView(final Activity activity, final CdpAdvertisementViewLogic parentView, final SpaceInfo spaceInfo, final View adview) {
		if (adview == null) {
			parentView.removeAllViews();
			parentView.lastShowSpaceInfo = null;
			parentView.returnShowResult(false);
			return;
		}
		if (!tryPendView(spaceInfo, adview, activity, parentView, null)) {
			displayPitAdView(activity, parentView, adview, spaceInfo);
		}
	}

	private static void displayPitAdView(final Activity activity, final CdpAdvertisementViewLogic parentView, final View adview, final SpaceInfo spaceInfo) {
		// When only the container is present, it still receives a false result. When it is
		// missing, no result can be delivered.
		if (activity == null || activity.isFinishing() || parentView == null || adview == null) {
			AdBizLog.w(spaceInfo.spaceCode, "SHOW", "埋坑ADHelper.displayPitAdView param null " + spaceInfo.spaceCode);
			if (parentView != null) {
				parentView.returnShowResult(false);
			}
			return;
		}
		System.err.println("displayPitAdView start");
		if (!activity.isFinishing()) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// The container is emptied first, so it holds exactly one ad at a time.
					// lastShowSpaceInfo stays null until the add succeeds, so a failure part-way
					// does not mark the data as already shown.
					parentView.removeAllViews();
					parentView.lastShowSpaceInfo = null;
					// Rotation views are added with whatever layout params they already carry.
					// Every other style fills the parent width and wraps its height, except
					// announcements, which use spaceInfo.height in dp or 36 dp when the height is
					// 0 or less.
					if (CdpConstant.MULTI_STYLE_ROTATION.equalsIgnoreCase(spaceInfo.multiStyle)) {
						parentView.addView(adview);
					} else {
						int height = ViewGroup.LayoutParams.WRAP_CONTENT;
						if (TextUtils.equals(spaceInfo.multiStyle.trim(), CdpConstant.MULTI_STYLE_ANNOUNCEMENT)) {
							if (spaceInfo.height > 0) {
								height = AdContent.dip2px(activity, spaceInfo.height);
							} else {
								height = AdContent.dip2px(activity, 36.0);
							}
						}
						parentView.addView(adview, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
					}
					parentView.setVisibility(View.VISIBLE);
					parentView.lastShowSpaceInfo = spaceInfo;
					// byPit is true here, which lets a single-object rotation report per-object
					// feedback.
					AdHelper.recordShowBehavior(spaceInfo, true);
					parentView.returnShowResult(true);
				}
			});
		}
	}

	/**
	 * Dynamic entry point, with no container and no result callback. Every failure is only logged.
	 * The data needs a resolvable position unless it is a launcher space.
	 */
	public static void showAD(Activity activity, SpaceInfo spaceInfo, Map<String, Bitmap> drawMap, CdpAdvertisementService.IAdEventHandler handler) {
		if (activity == null || activity.isFinishing() || spaceInfo == null) {
			return;
		}
		if (!isValidSpaceInfo(spaceInfo)) {
			AdBizLog.w(spaceInfo.spaceCode, "SHOW", "动态切入渲染失败,展位下无有效广告 spaceCode:" + spaceInfo.spaceCode);
			return;
		}

		CdpAdPosition adPosition = parsePosition(spaceInfo);
		boolean isLauncherSpace = isLauncherSpace(spaceInfo);
		// Example: a location that matches no CdpAdPosition name, on a non-launcher space, stops
		// here with a log line.
		if (adPosition == null && !isLauncherSpace) {
			AdBizLog.w(spaceInfo.spaceCode, "SHOW",
					"spaceInfo.location is illeagle:" + spaceInfo.location + " spaceInfo.spaceCode:" + spaceInfo.spaceCode);
			return;
		}
		AdBizLog.w(spaceInfo.spaceCode, "SHOW", "动态切入ADHelper.showAD spaceInfo信息:" + spaceInfo.toString());

		if (isLauncherSpace) {
			createStartPage(activity, spaceInfo, handler);
			return;
		} else if (TextUtils.equals(spaceInfo.location, CdpAdPosition.FULL.name()) && TextUtils.equals(spaceInfo.multiStyle, CdpConstant.MULTI_STYLE_BANNER)
				&& (CdpConstant.CONTENT_TYPE_PIC_TEXT.equals(spaceInfo.spaceObjectList.get(0).contentType)
						|| CdpConstant.CONTENT_TYPE_LOTTIE.equals(spaceInfo.spaceObjectList.get(0).contentType)
						|| CdpContentEum.isPicture(spaceInfo.spaceObjectList.get(0).contentType))) {
			showNativeTemplate(activity, spaceInfo);
			return;
		} else if (CdpAdPosition.isBUOY(spaceInfo.location) && TextUtils.equals(spaceInfo.multiStyle, CdpConstant.MULTI_STYLE_BANNER)
				&& CdpContentEum.isPicture(spaceInfo.spaceObjectList.get(0).contentType)) {
			showFloatView("", activity, spaceInfo);
			return;
		} else if (TextUtils.equals(spaceInfo.location, CdpAdPosition.FULL.name()) && TextUtils.equals(spaceInfo.multiStyle, CdpConstant.MULTI_STYLE_BANNER)
				&& "DIALOG".equals(spaceInfo.spaceObjectList.get(0).contentType)) {
			AdContent.showDialogAd(activity, spaceInfo, spaceInfo.spaceObjectList.get(0));
			return;
		}
		if (hasUrlObject(spaceInfo) || hasHtmlObject(spaceInfo)) {
			H5Service h5Service = MicroServiceUtil.getExtServiceByInterface(H5Service.class);
			if (h5Service == null) {
				AdBizLog.w(spaceInfo.spaceCode, "SHOW", "H5Service == null,error in showAD");
				return;
			}
			h5Service.ucIsReady(new H5UcReadyCallBack() {

				@Override
				public void usIsReady(boolean isReady) {
					if (isReady) {
						AdBizLog.w(spaceInfo.spaceCode, "SHOW", "ucIsReady " + spaceInfo.spaceCode);
						// adPosition is captured by the callback, so it must stay effectively
						// final.
						View adview = createAdView(activity, spaceInfo, adPosition, drawMap);
						checkAndDisplayDynamicAdView(activity, spaceInfo, adPosition, adview);
					} else {
						AdBizLog.w(spaceInfo.spaceCode, "SHOW", "ucIsReady=false,uc容器加载失败 " + spaceInfo.spaceCode);
					}
				}
			});
		} else {
			View adview = createAdView(activity, spaceInfo, adPosition, drawMap);
			checkAndDisplayDynamicAdView(activity, spaceInfo, adPosition, adview);
		}
	}

	/**
	 * Any earlier view tagged with this space code is removed, and any popup dialog for the same
	 * code is dismissed, before a new splash is built. That keeps one splash per space.
	 */
	private static View createStartPage(Activity activity, SpaceInfo spaceInfo, CdpAdvertisementService.IAdEventHandler handler) {
		if (activity == null || spaceInfo == null || spaceInfo.spaceObjectList == null || spaceInfo.spaceObjectList.size() <= 0) {
			AdBizLog.w(spaceInfo.spaceCode, "SHOW", "showStartPage:param error");
			return null;
		}
		// 动态创建，先删除旧的
		ViewGroup parentView = (ViewGroup) activity.findViewById(android.R.id.content);
		// Ad views are tagged with their space code, and that tag is how the earlier ad for the
		// same space is found for replacement.
		View oldView = parentView.findViewWithTag(spaceInfo.spaceCode);
		if (oldView != null) {
			parentView.removeView(oldView);
		}
		AdHelper.removeDialogs(spaceInfo.spaceCode);
		final SpaceObjectInfo soi = spaceInfo.spaceObjectList.get(0);
		if (!TextUtils.isEmpty(soi.getHrefUrl()) && soi.bizExtInfo != null && soi.bizExtInfo.get("LAYER_TYPE") != null) {
			NormalSplash normalSplash = new NormalSplash(activity, spaceInfo, soi);
			// SplashActions wraps the caller's handler, which is null when the splash is built
			// through createAdView.
			normalSplash.setSplashCallback(new SplashActions(handler));
			return normalSplash;

		} else {
			AdBizLog.w(spaceInfo.spaceCode, "SHOW", "showStartPage:soi param null");
		}
		return null;
	}

	private static boolean isLauncherSpace(SpaceInfo spaceInfo) {
		return SpaceInfo.isLauncher(spaceInfo);
	}

	/**
	 * A null view ends the flow with a log line. A pended view returns early and is displayed
	 * later through resumePending.
	 */
	private static void checkAndDisplayDynamicAdView(final Activity activity, final SpaceInfo spaceInfo, final CdpAdPosition adPosition, final View adview) {
		if (adview == null) {
			AdBizLog.w(spaceInfo.spaceCode, "SHOW", "checkAndDisplayDynamicAdView adview==null");
			return;
		}

		// check pend
		if (tryPendView(spaceInfo, adview, activity, null, adPosition)) {
			return;
		}
		displayDynamicAdView(activity, adview, spaceInfo, adPosition);
	}

	private static void displayDynamicAdView(final Activity activity, final View adview, final SpaceInfo spaceInfo, final CdpAdPosition adPosition) {
		// Adding views has to happen on the UI thread. Exceptions are caught inside the runnable
		// so they never reach the looper, and a show is recorded only when the add reports
		// success.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 动态切入
				try {
					if (addDynamicAdView(activity, adview, spaceInfo, adPosition)) {
						recordShowBehavior(spaceInfo, false);
					}
				} catch (Exception e) {
					AdBizLog.e(spaceInfo.spaceCode, "SHOW", "displayDynamicAdView", e);
				}
			}
		});
	}

	/**
	 * Depth-first search that returns the first ListView in child order. The loop condition ends
	 * the scan once a nested search finds one. Example: for content with children [FrameLayout
	 * containing ListView A, ListView B], the result is A.
	 */
	private static ListView findListView(ViewGroup viewGroup) {
		ListView viewTemp = null;
		int count = viewGroup.getChildCount();
		for (int i = 0; i < count && viewTemp == null; i++) {
			View view = viewGroup.getChildAt(i);
			if (view instanceof ListView) {
				viewTemp = (ListView) view;
				break;
			} else if (view instanceof ViewGroup) {
				viewTemp = findListView((ViewGroup) view);
			}
		}
		return viewTemp;
	}

	/**
	 * 按广告位位置把广告体动态添加到当前页面
	 * 
	 * @return 是否添加成功
	 */
	private static boolean addDynamicAdView(Activity activity, View adView, SpaceInfo spaceInfo, CdpAdPosition adPosition) {
		// Any missing argument or a finishing activity gives false before the view tree is
		// touched.
		if (activity == null || activity.isFinishing() || adView == null || spaceInfo == null || adPosition == null) {
			AdBizLog.w(spaceInfo == null ? "" : spaceInfo.spaceCode, "SHOW", "addDynamicAdView invaild param");
			return false;
		}
		boolean ret = false;
		ViewGroup parentView = null;
		try {
			parentView = (ViewGroup) activity.findViewById(android.R.id.content);
			if (parentView == null) {
				return false;
			}
			// The view currently tagged with this space code is the one this call replaces.
			View oldView = parentView.findViewWithTag(spaceInfo.spaceCode);
			adView.setTag(spaceInfo.spaceCode);

			int height = ViewGroup.LayoutParams.WRAP_CONTENT;
			// Announcement and notify styles get a fixed height: spaceInfo.height converted from
			// dp, or 36 dp when that height is 0 or less. All other styles wrap their content.
			if (TextUtils.equals(spaceInfo.multiStyle.trim(), CdpConstant.MULTI_STYLE_ANNOUNCEMENT) || TextUtils.equals(spaceInfo.multiStyle.trim(), CdpConstant.MULTI_STYLE_NOTIFY)) {
				if (spaceInfo.height > 0) {
					height = AdContent.dip2px(activity, spaceInfo.height);
				} else {
					height = AdContent.dip2px(activity, 36.0);
				}
			}

			if (adPosition == CdpAdPosition.TOP) {

				// TOP tries three anchors in order. The first is a container tagged h5_titlebar,
				// where the ad sits at the bottom gravity with a top margin. The second is the
				// view with id title_bar_kernel, where the ad is placed below it in its parent.
				// The last is a view tagged h5_title_bar_tag or title_bar_tag.
				ViewGroup titleBar = (ViewGroup) parentView.findViewWithTag("h5_titlebar");
				if (titleBar != null) {
					titleBar.removeView(oldView);
					FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
					if (oldView == null) {
						lp.topMargin = titleBar.getHeight();
					} else {
						// Reusing the old margin keeps a replacement ad at the same offset. This
						// cast expects the old view to carry FrameLayout params.
						lp.topMargin = ((FrameLayout.LayoutParams) oldView.getLayoutParams()).topMargin;
					}
					lp.gravity = Gravity.BOTTOM;
					titleBar.addView(adView, lp);
					titleBar.setVisibility(View.VISIBLE);
					ret = true;
				}

				if (titleBar == null) {
					if (activity.findViewById(R.id.title_bar_kernel) != null) {
						titleBar = (ViewGroup) activity.findViewById(R.id.title_bar_kernel);
						// The parent of the title bar must accept RelativeLayout params for the
						// BELOW rule to take effect.
						ViewGroup topLayout = (ViewGroup) titleBar.getParent();
						if (oldView != null) {
							if (oldView.getParent() == null) {
								topLayout.removeView(oldView);
							} else {
								((ViewGroup) oldView.getParent()).removeView(oldView);
							}
						}
						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
						lp.addRule(RelativeLayout.BELOW, titleBar.getId());
						topLayout.addView(adView, lp);
						ret = true;
					} else {
						titleBar = (ViewGroup) parentView.findViewWithTag("h5_title_bar_tag");
						if (titleBar == null) {
							titleBar = (ViewGroup) parentView.findViewWithTag("title_bar_tag");
						}
						if (titleBar != null) {
							titleBar.removeView(oldView);
							RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
							titleBar.addView(adView, lp);
							titleBar.setVisibility(View.VISIBLE);
							ret = true;
						}
					}
				}
			} else if (adPosition == CdpAdPosition.HEADER) {
				ListView listview = findListView(parentView);
				if (listview != null) {
					// The tag moves to the wrapper layout, so on the next call findViewWithTag
					// returns the wrapper, which is the view removeHeaderView actually needs.
					adView.setTag(null); // adview tag提到li标签
					listview.removeHeaderView(oldView);
					// The ad is added only when no header is left after removing the old one. A
					// list that has other headers gets no ad, and the method returns false.
					if (listview.getHeaderViewsCount() == 0) {
						AULinearLayout liner = new AULinearLayout(activity);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
						liner.addView(adView, lp);
						liner.setTag(spaceInfo.spaceCode);
						listview.addHeaderView(liner);
						ret = true;
					}
				}
			} else if (adPosition == CdpAdPosition.FOOTER) {
				ListView listview = findListView(parentView);
				if (listview != null) {
					adView.setTag(null);// adview tag提到li标签
					// Same scheme as HEADER: the tag moves to the wrapper, and the ad is added
					// only when the footer count is zero after removal.
					listview.removeFooterView(oldView);
					if (listview.getFooterViewsCount() == 0) {
						AULinearLayout liner = new AULinearLayout(activity);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
						liner.addView(adView, lp);
						liner.setTag(spaceInfo.spaceCode);
						listview.addFooterView(liner);
						ret = true;
					}
				}
			} else if (adPosition == CdpAdPosition.BOTTOM) {
				// BOTTOM wraps the ad in a new RelativeLayout that is added to the content root
				// and aligns the ad to its bottom edge. The wrapper carries the space-code tag so
				// it can be replaced next time.
				RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
				layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				AURelativeLayout container = new AURelativeLayout(activity);
				container.addView(adView, layoutParam);
				adView.setTag(null);
				container.setTag(spaceInfo.spaceCode);
				parentView.removeView(oldView);
				parentView.addView(container);
				ret = true;
			} else if (adPosition == CdpAdPosition.FULL) {
				SpaceObjectInfo ad = spaceInfo.spaceObjectList.get(0);
				// With startType startApp, the first object's action is executed instead of adding
				// a view. The method still returns true, so the show is recorded.
				if (ad.bizExtInfo != null && TextUtils.equals(ad.bizExtInfo.get("startType"), "startApp")) {
					// 直接拉起小程使用
					AdMisc.executeAction(spaceInfo, spaceInfo.spaceObjectList.get(0), spaceInfo.spaceObjectList.get(0).content);
				} else {
					ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					parentView.removeView(oldView);
					parentView.addView(adView, layoutParam);
				}
				ret = true;
			} else if (adPosition == CdpAdPosition.FLOAT_TOP) {
				// FLOAT_TOP finds the title bar by id, then by the tag title_bar_tag, then by the
				// tag h5_titlebar when the activity's simple class name is H5Activity. The ad is
				// then laid over the content just below that bar.
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
				View titlebar = parentView.findViewById(R.id.title_bar_kernel);
				if (titlebar == null) {
					titlebar = parentView.findViewWithTag("title_bar_tag");
				}
				if (titlebar == null && "H5Activity".equals(activity.getClass().getSimpleName())) {
					try {
						titlebar = parentView.findViewWithTag("h5_titlebar");
					} catch (Exception e) {
						AdLog.w("Adhelper.ShowAd findViewWithTag h5_titlebar error:" + e);
					}
				}
				if (titlebar != null) {
					// The bar is made visible before its visibility is checked.
					titlebar.setVisibility(View.VISIBLE);
					// titlebar未显示
					if ((titlebar.getParent() instanceof AUTitleBar && ((AUTitleBar) titlebar.getParent()).getVisibility() != View.VISIBLE)
							|| titlebar.getVisibility() != View.VISIBLE) {
						ret = false;
					}
					int top = 0;
					// For H5Activity the top offset is 48 dp plus the status bar height when
					// StatusBarUtil supports it. Otherwise the bar is measured with unspecified
					// width and height specs (0, 0), and its measured height is used.
					if ("H5Activity".equals(activity.getClass().getSimpleName())) {
						int addHeight = 0;
						if (StatusBarUtil.isSupport()) {
							int statusHeight = StatusBarUtil.getStatusBarHeight(activity);
							addHeight = statusHeight;
						}
						top = DensityUtil.dip2px(activity, 48.0F) + addHeight;
					} else {
						titlebar.measure(0, 0);
						top = titlebar.getMeasuredHeight();
					}
					lp.setMargins(0, top, 0, 0);
					lp.gravity = Gravity.TOP | Gravity.LEFT;
					parentView.removeView(oldView);
					parentView.addView(adView, lp);
					ret = true;
				}
			}
		} catch (Exception e) {
			// Any exception is logged and swallowed, and the method returns whatever ret held at
			// that point.
			AdLog.e("addDynamicAdView error", e);
		}
		return ret;
	}

	/**
	 * 频道浮标
	 */
	private static AdFloatView showFloatView(String traceId, Activity activity, SpaceInfo spaceInfo) {
		// This method does not add the view to the activity; it returns it. When the tagged view
		// is a float view that reports the data as not new, that view is told it was shown and
		// returned unchanged.
		if (activity == null || spaceInfo == null || spaceInfo.spaceObjectList == null || spaceInfo.spaceObjectList.size() <= 0) {
			AdLog.d("showFloatView:param error");
			return null;
		}
		ViewGroup parentView = (ViewGroup) activity.findViewById(android.R.id.content);
		View oldView = parentView.findViewWithTag(spaceInfo.spaceCode);
		AdFloatView adFloatView;
		if (oldView instanceof AdFloatView) {
			adFloatView = (AdFloatView) oldView;
			if (!adFloatView.isNewSpaceInfo(spaceInfo)) {
				adFloatView.notifyHasShowed();
				AdLog.d("showNativeTemplate same spaceInfo, won't show it again.");
				return adFloatView;
			}
		}
		// Data that differs replaces the existing tagged view, whether or not it was a float view.
		if (oldView != null) {
			parentView.removeView(oldView);
		}
		SpaceObjectInfo soi = spaceInfo.spaceObjectList.get(0);
		adFloatView = new AdFloatView(activity);
		adFloatView.init(traceId, spaceInfo, soi);

		return adFloatView;
	}

	// native模版展示
	private static void showNativeTemplate(Activity activity, SpaceInfo spaceInfo) {
		// Uses the same replace-and-dismiss steps as createStartPage. A layer is built only when
		// the first object has an href URL and a LAYER_TYPE entry.
		if (activity == null || spaceInfo == null || spaceInfo.spaceObjectList == null || spaceInfo.spaceObjectList.size() <= 0) {
			AdLog.d("showNativeTemplate:param error");
			return;
		}
		// 动态创建，先删除旧的
		ViewGroup parentView = (ViewGroup) activity.findViewById(android.R.id.content);
		View oldView = parentView.findViewWithTag(spaceInfo.spaceCode);
		if (oldView != null) {
			parentView.removeView(oldView);
		}
		AdHelper.removeDialogs(spaceInfo.spaceCode);
		final SpaceObjectInfo soi = spaceInfo.spaceObjectList.get(0);
		if (!TextUtils.isEmpty(soi.getHrefUrl()) && soi.bizExtInfo != null && soi.bizExtInfo.get("LAYER_TYPE") != null) {
			createLayoutType(activity, spaceInfo, soi);
		} else {
			AdLog.d("showNativeTemplate:soi param null");
		}
	}

	/**
	 * The LAYER_TYPE value must exactly match normal, button, special or standard. Any other value
	 * gives null after a log line.
	 */
	public static AbstractLayer createLayoutType(Activity activity, final SpaceInfo spaceInfo, final SpaceObjectInfo soi) {
		AbstractLayer layer = null;
		String layerType = SpaceObjectInfo.LAYER_TYPE(soi);
		if (TextUtils.equals(layerType, "normal")) {
			layer = new NormalLayer(activity, spaceInfo, soi);
		} else if (TextUtils.equals(layerType, "button")) {
			layer = new BtnLayer(activity, spaceInfo, soi);
		} else if (TextUtils.equals(layerType, "special")) {
			layer = new SpecialLayer(activity, spaceInfo, soi);
		} else if (TextUtils.equals(layerType, "standard")) {
			layer = new StandardLayer(activity, spaceInfo, soi);
		} else {
			AdLog.d("showNativeTemplate:type error");
		}
		return layer;
	}

	private static boolean tryPendView(final SpaceInfo spaceInfo, View adview, Activity activity, final CdpAdvertisementViewLogic parentView, CdpAdPosition adPosition) {
		SpaceObjectInfo ad = spaceInfo.spaceObjectList.get(0);
		// Pending is ruled out only for FULL positions whose first object is picture, pic-text or
		// lottie content, or whose startType is startApp. The pit path passes a null position, so
		// this exclusion never applies to it.
		boolean pendSupport = !(adPosition == CdpAdPosition.FULL
				&& (CdpConstant.CONTENT_TYPE_PIC_TEXT.equals(ad.contentType) || CdpConstant.CONTENT_TYPE_LOTTIE.equals(ad.contentType) || CdpContentEum.isPicture(ad.contentType)
						|| (ad.bizExtInfo != null && TextUtils.equals(ad.bizExtInfo.get("startType"), "startApp"))));
		// Only views backed by URL content are held back. The activity and the container are held
		// weakly, while the view and the data are held strongly until the entry is removed.
		if (pendSupport && adview != null && hasUrlObject(spaceInfo)) {
			final PendingInfo pendingInfo = new PendingInfo();
			pendingInfo.activity = new WeakReference<Activity>(activity);
			pendingInfo.parentView = new WeakReference<CdpAdvertisementViewLogic>(parentView);
			pendingInfo.adView = adview;
			pendingInfo.spaceInfo = spaceInfo;
			pendingInfo.adPosition = adPosition;
			pendingInfo.timestamp = System.currentTimeMillis();
			String pendingSessionID;
			// An existing pending session id is reused. Only when none is set is a new id derived
			// from the data, and it then becomes the current session id.
			if (TextUtils.isEmpty(AdPendingViewManager.API.getPendingSessionID())) {
				pendingSessionID = AdPendingViewManager.pendingId(spaceInfo);
			} else {
				pendingSessionID = AdPendingViewManager.API.getPendingSessionID();
			}
			AdPendingViewManager.API.put(pendingSessionID, pendingInfo);
			AdLog.d("pending show adView sessionID:" + pendingSessionID);
			// Each pended entry gets its own 30-second expiry.
			schedulePendingTimeout(pendingSessionID);
			AdPendingViewManager.API.setPendingSessionID(pendingSessionID);
			return true;
		}
		return false;
	}

	/**
	 * The entry is removed before it is displayed, so each entry is resumed at most once and a
	 * later timeout finds nothing. A non-null position marks the dynamic path; a null position
	 * marks the pit path.
	 */
	public static void resumePending(String pendingSessionID) {
		PendingInfo info = AdPendingViewManager.API.remove(pendingSessionID);
		if (info == null) {
			AdLog.w("resumePending info==null sessionID:" + pendingSessionID);
			return;
		}
		AdLog.d("resumePending sessionID:" + pendingSessionID);
		if (info.adPosition != null) {
			displayDynamicAdView(info.activity.get(), info.adView, info.spaceInfo, info.adPosition);
		} else {
			displayPitAdView(info.activity.get(), info.parentView.get(), info.adView, info.spaceInfo);
		}
	}

	/**
	 * Holds what a deferred display needs. The references are weak so a pending ad does not keep
	 * the activity or the container alive.
	 */
	public static class PendingInfo {
		WeakReference<Activity> activity;
		WeakReference<CdpAdvertisementViewLogic> parentView;
		View adView;
		SpaceInfo spaceInfo;
		CdpAdPosition adPosition;
		long timestamp;
	}

	private static void schedulePendingTimeout(final String pendingSessionID) {
		// The Handler uses the main looper, so the timeout runs on the UI thread. After 30,000 ms,
		// an entry that is still pending is removed, and when the view's tag is an H5Page, that
		// page is exited.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				try {
					PendingInfo info = AdPendingViewManager.API.remove(pendingSessionID);
					if (info != null) {
						AdLog.w("remove timeout pending spaceinfo," + pendingSessionID);
						if (info.adView != null && info.adView.getTag() instanceof H5Page) {
							((H5Page) info.adView.getTag()).exitPage();
						}
					}
				} catch (Exception e) {
					AdLog.e(e);
				}
			}
		}, 30 * 1000l);
	}

	/**
	 * Null objects are skipped, and the content type must equal the URL constant exactly.
	 */
	private static boolean hasUrlObject(SpaceInfo spaceInfo) {
		for (SpaceObjectInfo soi : spaceInfo.spaceObjectList) {
			if (soi != null) {
				if (CdpConstant.CONTENT_TYPE_URL.equals(soi.contentType)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Dialogs keyed by space code and held weakly. The map is package-visible so code elsewhere in
	 * the package can register dialogs, and removeDialogs is what dismisses them.
	 */
	static Map<String, WeakReference<AUNoticeDialog>> popupDialogs = new HashMap<String, WeakReference<AUNoticeDialog>>();

	private static boolean hasHtmlObject(SpaceInfo spaceInfo) {
		for (SpaceObjectInfo soi : spaceInfo.spaceObjectList) {
			if (soi != null) {
				if (CdpConstant.CONTENT_TYPE_HTML.equals(soi.contentType)) {
					return true;
				}
			}
		}
		return false;
	}

	private static void recordShowBehavior(SpaceInfo spaceInfo, boolean byPit) {
		// 轮播且只有一个广告体的时候上报
		if (byPit && TextUtils.equals(spaceInfo.multiStyle, CdpConstant.MULTI_STYLE_ROTATION) && CollectionUtils.size(spaceInfo.spaceObjectList) == 1) {
			recordSingleObjectFeedback(spaceInfo);
		} else {
			AdSpaceBehaviorManager.getInstance().onUerBehaviorShow(spaceInfo);
		}
	}

	private static void recordSingleObjectFeedback(SpaceInfo spaceInfo) {
		// Only a list of exactly one object is reported; any other size is ignored.
		if (spaceInfo.spaceObjectList == null || spaceInfo.spaceObjectList.size() != 1) {
			return;
		}
		AdSpaceBehaviorManager.getInstance().onUserBehaviorFeedback("AdShow", spaceInfo.spaceCode, spaceInfo.spaceObjectList.get(0).objectId);
	}

	/**
	 * 预解码，不解gif图的信息
	 */
	public static Map<String, Bitmap> preDecodeImgAd(SpaceInfo spaceInfo) {
		// Returns null for null data. Otherwise the map is keyed by href URL and holds decoded
		// bitmaps.
		Map<String, Bitmap> drawMap = null;
		if (spaceInfo != null && spaceInfo.spaceObjectList != null) {
			drawMap = new HashMap<String, Bitmap>();
			for (SpaceObjectInfo ad : spaceInfo.spaceObjectList) {
				// Only picture objects whose image is already cached locally are decoded; all
				// others are left out of the map.
				if (ad != null && CdpContentEum.isPicture(ad.contentType) && ad.getHrefUrl() != null) {
					String imagePath = AdMisc.getImageLocalPathCache(ad.getHrefUrl());
					if (TextUtils.isEmpty(imagePath) == false) {
						try {
							if (ImageFileType.isGif(new File(imagePath))) {
								// A GIF is not decoded. Instead a null value is stored under
								// "isGif_" plus the URL, so consumers can detect it by that key.
								drawMap.put("isGif_" + ad.getHrefUrl(), null);
								AdLog.d("preDecodeImgAd isGif " + ad.getHrefUrl());
								continue;
							}
							Bitmap bitmap = AdContent.decodeBitmap(new File(imagePath));
							drawMap.put(ad.getHrefUrl(), bitmap);
							AdLog.d("preDecodeImgAd " + ad.getHrefUrl());
						} catch (Exception e) {
							// A decode failure is logged, and that URL gets no entry.
							AdLog.e("preDecodeImgAd", e);
						}
					}
				}
			}
		}
		return drawMap;
	}

	/**
	 * For either of the two launcher activity class names, the result is true only when the
	 * current tab's app id equals spaceInfo.appId and the top running app id is non-empty and
	 * different from 20000992. Any other activity gives true, and a null activity gives false.
	 */
	public static boolean checkMainActivity(Activity activity, SpaceInfo spaceInfo) {
		if (activity != null) {
			if (TextUtils.equals("com.eg.android.AlipayGphone.AlipayLogin", activity.getClass().getName()) || TextUtils.equals("com.alipay.mobile.quinox.LauncherActivity", activity.getClass().getName())) {
				String topAppid = null;
				String appid = AdMisc.getAppId(activity);
				if (TextUtils.isEmpty(appid) || appid.equals(spaceInfo.appId) == false) {
					AdLog.w("checkMainActivity tab is changed," + spaceInfo.spaceCode + " tab:" + appid);
					return false;
				}
				try {
					MicroApplication topApp = LauncherApplicationAgent.getInstance().getMicroApplicationContext().findTopRunningApp();
					if (topApp != null) {
						topAppid = topApp.getAppId();
					} else {
						topAppid = null;
					}
					AdLog.d("topAppid:" + topAppid);
					if (TextUtils.isEmpty(topAppid) || TextUtils.equals(topAppid, "20000992")) {
						AdLog.w("checkMainActivity app is changed, curApp is " + topAppid + " " + spaceInfo.spaceCode);
						return false;
					}
				} catch (Exception e) {
					AdLog.e("show popup ", e);
					return false;
				}
			}
			return true;
		}
		return false;
	}

	public static void recordLastPopupAdInMainActivity(Activity activity, View adView) {
		// Recording happens only for the two launcher activity class names and only when the tab's
		// app id is non-empty.
		if (TextUtils.equals("com.eg.android.AlipayGphone.AlipayLogin", activity.getClass().getName()) || TextUtils.equals("com.alipay.mobile.quinox.LauncherActivity", activity.getClass().getName())) {
			String appid = AdMisc.getAppId(activity);
			if (!TextUtils.isEmpty(appid)) {
				lastPopupAppId = appid;
				lastPopupAdView = new WeakReference<>(adView);
				AdLog.d("recordLastPopupAdInMainActivity " + appid);
			}
		}
	}

	public static void removeDialogs(String spaceCode) {
		// The entry is removed first, so it is cleared even when the dialog has already been
		// garbage-collected. A dialog that is still alive is dismissed.
		WeakReference<AUNoticeDialog> ref = AdHelper.popupDialogs.remove(spaceCode);
		if (ref != null) {
			AUNoticeDialog refDialog = ref.get();
			if (refDialog != null) {
				refDialog.dismiss();
			}
		}
	}

	public static void recordLastFloatViewInMainActivity(Activity activity, AdFloatView adView) {
		// For the launcher activities this method only writes a log line with the app id and
		// stores nothing.
		if (TextUtils.equals("com.eg.android.AlipayGphone.AlipayLogin", activity.getClass().getName()) || TextUtils.equals("com.alipay.mobile.quinox.LauncherActivity", activity.getClass().getName())) {
			String appid = AdMisc.getAppId(activity);
			if (!TextUtils.isEmpty(appid)) {
				AdLog.d("recordLastFloatViewInMainActivity " + appid);
			}
		}
	}

}
