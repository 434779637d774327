/*
 * Turns a SpaceInfo and its SpaceObjectInfo list into Android views, one entry point per style.
 * The single-ad styles (H5, banner, announcement, notify) read only the first ad of
 * spaceObjectList, so they need a space with at least one ad. Picture ads take a bitmap from the
 * caller's drawMap keyed by URL, else decode the file path cached in AdMisc; other content becomes
 * a Lottie view, an H5 page or a text block. Click paths meet in onAdClick, which runs the action
 * URL through AdMisc and feeds a click to AdSpaceBehaviorManager; close paths meet in onAdClose.
 */
package com.mpaas.cdp.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.antui.basic.banner.BannerView;
import com.alipay.mobile.antui.dialog.AUNoticeDialog;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.service.H5Service;
import com.mpaas.cdp.CdpConstant;
import com.mpaas.cdp.CdpContentEum;
import com.mpaas.cdp.biz.misc.AdMisc;
import com.mpaas.cdp.biz.misc.TemplateHelper;
import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.structure.SpaceObjectBehavior;
import com.mpaas.cdp.structure.SpaceObjectInfo;
import com.mpaas.cdp.trigger.DelayShowWebViewTrigger;
import com.mpaas.cdp.ui.APAnnouncementView;
import com.mpaas.cdp.ui.APNotifyView;
import com.mpaas.cdp.ui.APSelfDrawIconButton;
import com.mpaas.cdp.ui.adcontent.TextTemplateImageView;
import com.mpaas.cdp.ui.banner.AdBannerPagerAdapter;
import com.mpaas.cdp.ui.behavoir.BehavoirUtils;
import com.mpaas.cdp.ui.layer.substance.LottieLayoutContent;
import com.mpaas.cdp.util.AdLog;
import com.mpaas.cdp.util.MicroServiceUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds the view of each ad style (rotation, list, announcement, banner, notify, H5, dialog)
 * and of each content type (picture, Lottie, web page). A click runs the ad's action and records
 * AdClick; a close records AdClose.
 */
public final class AdContent {

    private AdContent() {
    }

    /**
     * Rounds half up: 6 dp at density 2.75 is 16.5, plus 0.5 gives 17.
     */
    public static int dip2px(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static View getDividerLine(Context context) {
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        return line;
    }

    /**
     * BitmapFactory returns null when the file is missing or not an image, which leaves the
     * ImageView empty.
     */
    public static Bitmap decodeBitmap(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * The action runs only with a non-empty actionUrl, but the click is recorded either way.
     */
    static void onAdClick(SpaceInfo spaceInfo, SpaceObjectInfo soi) {
        if (!TextUtils.isEmpty(soi.actionUrl)) {
            AdMisc.executeAction(spaceInfo, soi, soi.actionUrl);
        }
        AdSpaceBehaviorManager.getInstance().onUserBehaviorFeedback(AdSpaceBehaviorManager.SPACEBEHAVIOR_CLICK,
                spaceInfo.spaceCode, soi.objectId);
    }

    /**
     * A close only records the behavior; hiding the view is left to the caller of this method.
     */
    static void onAdClose(SpaceInfo spaceInfo, SpaceObjectInfo soi) {
        AdSpaceBehaviorManager.getInstance().onUserBehaviorFeedback(AdSpaceBehaviorManager.SPACEBEHAVIOR_CLOSE,
                spaceInfo.spaceCode, soi.objectId);
    }

    /**
     * A picture ad: the pre-decoded bitmap from drawMap, else the downloaded file. With
     * clickSpace set the view runs the ad on click.
     */
    public static View getImgView(Activity activity, String url, final SpaceObjectInfo soi, boolean adjustBounds,
                                  final SpaceInfo clickSpace, Map<String, Bitmap> drawMap) {
        ImageView imageView;
        // Text-image templates draw the resolved items over the picture; resolve yields null for
        // empty or invalid JSON, and that null is passed on as is.
        if (TemplateHelper.isTextImageTemplate(soi)) {
            imageView = new TextTemplateImageView(activity, TemplateHelper.resolve(soi.bizExtInfo.get("layoutTextElements")));
        } else {
            imageView = new ImageView(activity);
        }
        // The caller's pre-decoded bitmap wins; otherwise the cached local file is decoded, and
        // with neither the bitmap stays null.
        Bitmap bitmap = drawMap == null ? null : drawMap.get(url);
        if (bitmap == null && AdMisc.getImageLocalPathCache(url) != null) {
            bitmap = decodeBitmap(new File(AdMisc.getImageLocalPathCache(url)));
        }
        imageView.setImageBitmap(bitmap);
        imageView.setAdjustViewBounds(adjustBounds);
        // adjustBounds keeps the aspect ratio (FIT_CENTER); otherwise the picture stretches to
        // fill the view (FIT_XY).
        imageView.setScaleType(adjustBounds ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.FIT_XY);
        AdMisc.setAccessibilityInfo(imageView, soi);
        // A null clickSpace leaves the view without a click listener here.
        if (clickSpace != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAdClick(clickSpace, soi);
                }
            });
        }
        return imageView;
    }

    public static View getLottieView(Activity activity, SpaceInfo spaceInfo, SpaceObjectInfo soi) {
        LottieLayoutContent content = new LottieLayoutContent();
        View view = content.createView(activity, spaceInfo, soi);
        // The Lottie content is loaded from the ad's href URL once the view exists.
        content.loadImage(0, 0, view, soi.getHrefUrl(), null);
        return view;
    }

    /**
     * A web page in an H5 page of the container. The ad waits until the page has loaded
     * (DelayShowWebViewTrigger); with needWait it also waits for the page's render notice.
     */
    public static View getWebViewByURL(Activity activity, String url, SpaceObjectInfo soi, SpaceInfo spaceInfo, boolean needWait) {
        H5Service h5Service = MicroServiceUtil.getExtServiceByInterface(H5Service.class);
        // Without the H5 service or a URL no view is built; getObjectView then adds no listener
        // and createListView leaves the entry out, while createBannerView returns null.
        if (h5Service == null || TextUtils.isEmpty(url)) {
            AdLog.w("getWebViewByURL: no H5Service or url " + url);
            return null;
        }
        Bundle params = new Bundle();
        params.putString("url", url);
        H5Bundle bundle = new H5Bundle();
        bundle.setParams(params);
        H5Page page = h5Service.createPage(activity, bundle);
        View view = page.getContentView();
        // The page is kept as the view's tag so it stays reachable from the view.
        view.setTag(page);
        // The pending session id for the space is set before the trigger registers with the same
        // id, so both refer to one session.
        String sessionId = AdPendingViewManager.pendingId(spaceInfo);
        AdPendingViewManager.API.setPendingSessionID(sessionId);
        DelayShowWebViewTrigger.register(activity, url, spaceInfo, needWait, sessionId, false, null, null);
        return view;
    }

    public static View createH5View(Activity activity, SpaceInfo spaceInfo) {
        SpaceObjectInfo soi = spaceInfo.spaceObjectList.get(0);
        return getWebViewByURL(activity, soi.content, soi, spaceInfo, false);
    }

    private static View getObjectView(Activity activity, SpaceInfo spaceInfo, final SpaceObjectInfo soi,
                                      Map<String, Bitmap> drawMap) {
        // Pictures return straight from getImgView, which attaches its own click listener for the
        // passed space.
        if (CdpContentEum.isPicture(soi.contentType)) {
            return getImgView(activity, soi.getHrefUrl(), soi, true, spaceInfo, drawMap);
        }
        View view;
        if (CdpContentEum.isLottie(soi.contentType)) {
            view = getLottieView(activity, spaceInfo, soi);
        } else if (CdpContentEum.isWeb(soi.contentType) || CdpConstant.CONTENT_TYPE_URL.equals(soi.contentType)) {
            // For the URL content type the address is the content, for web content it is the
            // action URL; both wait for the page's render notice.
            view = getWebViewByURL(activity, CdpConstant.CONTENT_TYPE_URL.equals(soi.contentType) ? soi.content : soi.actionUrl,
                    soi, spaceInfo, true);
        } else {
            // Any other type becomes padded text, black on white unless the ad sets colors.
            TextView text = new TextView(activity);
            text.setText(soi.content);
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setPadding(dip2px(activity, 14), dip2px(activity, 8), dip2px(activity, 14), dip2px(activity, 8));
            text.setTextColor(parseColor(soi.textColor, Color.BLACK));
            text.setBackgroundColor(parseColor(soi.bgColor, Color.WHITE));
            view = text;
        }
        // Only a view that was actually built gets the click listener.
        if (view != null) {
            final SpaceInfo space = spaceInfo;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAdClick(space, soi);
                }
            });
        }
        return view;
    }

    /**
     * A carousel of all ads of the space. The carousel is the first child of the returned
     * container.
     */
    public static View createRotationView(Activity activity, final SpaceInfo spaceInfo, Map<String, Bitmap> drawMap) {
        final BannerView bannerView = new BannerView(activity);
        List<BannerView.BannerItem> items = new ArrayList<BannerView.BannerItem>();
        // One banner item per ad, holding the ad itself as param so getView can tell which ad was
        // clicked.
        for (SpaceObjectInfo soi : spaceInfo.spaceObjectList) {
            BannerView.BannerItem item = new BannerView.BannerItem();
            item.param = soi;
            item.contentDesc = AdMisc.getAccessibilityInfo(soi);
            items.add(item);
        }
        // Wraps the adapter's page view with a click on the ad at that position.
        AdBannerPagerAdapter adapter = new AdBannerPagerAdapter(bannerView, items) {
            @Override
            public View getView(ViewGroup container, int position) {
                View view = super.getView(container, position);
                final SpaceObjectInfo soi = (SpaceObjectInfo) items.get(position).param;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAdClick(spaceInfo, soi);
                    }
                });
                return view;
            }
        };
        adapter.setSpaceInfo(spaceInfo);
        adapter.setDrawMap(drawMap);
        bannerView.setAdapter(adapter);
        // rotationTime is in seconds: 3 gives a 3000 ms interval; zero or less keeps the banner's
        // own default.
        if (spaceInfo.rotationTime > 0) {
            bannerView.setRotationInterval(spaceInfo.rotationTime * 1000L);
        }
        FrameLayout container = new FrameLayout(activity);
        // height is in dp; zero or less lets the carousel wrap its content.
        int height = spaceInfo.height > 0 ? dip2px(activity, spaceInfo.height) : ViewGroup.LayoutParams.WRAP_CONTENT;
        container.addView(bannerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        bannerView.startRotation();
        return container;
    }

    public static View createListView(Activity activity, SpaceInfo spaceInfo, Map<String, Bitmap> drawMap) {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (SpaceObjectInfo soi : spaceInfo.spaceObjectList) {
            View view = getObjectView(activity, spaceInfo, soi, drawMap);
            if (view != null) {
                list.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        return list;
    }

    /**
     * The single ad of the space, with a close button when its behaviors allow closing.
     */
    public static View createBannerView(Activity activity, final SpaceInfo spaceInfo, Map<String, Bitmap> drawMap) {
        final SpaceObjectInfo soi = spaceInfo.spaceObjectList.get(0);
        View content = getObjectView(activity, spaceInfo, soi, drawMap);
        // No content view means no banner: null is returned rather than an empty frame.
        if (content == null) {
            return null;
        }
        final FrameLayout banner = new FrameLayout(activity);
        banner.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Only the first behavior decides whether a close button is drawn.
        if (soi.behaviors != null && !soi.behaviors.isEmpty() && BehavoirUtils.isNeedCloseBotton(soi.behaviors.get(0).behavior)) {
            APSelfDrawIconButton close = new APSelfDrawIconButton(activity);
            close.setContentDescription("关闭");
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dip2px(activity, 16), dip2px(activity, 16), Gravity.TOP | Gravity.RIGHT);
            lp.setMargins(0, dip2px(activity, 6), dip2px(activity, 6), 0);
            banner.addView(close, lp);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing hides the frame in place rather than removing it, then records the
                    // close.
                    banner.setVisibility(View.GONE);
                    onAdClose(spaceInfo, soi);
                }
            });
        }
        return banner;
    }

    /**
     * How an announcement hides and jumps, from the ad's behaviors and action.
     */
    static int announcementType(SpaceObjectInfo soi) {
        // Bits build up per behavior: close-after-moment sets auto hide, and any behavior other
        // than always sets hide by close click.
        int type = 0;
        if (soi.behaviors != null) {
            for (SpaceObjectBehavior sob : soi.behaviors) {
                if (CdpConstant.BEHAVIOR_CLOSE_AFTER_MOMENT.equalsIgnoreCase(sob.behavior)) {
                    type |= APAnnouncementView.STYLE_HIDE_AUTO;
                } else if (!CdpConstant.BEHAVIOR_ALWAYS.equalsIgnoreCase(sob.behavior)) {
                    type |= APAnnouncementView.STYLE_HIDE_BY_CLICK_CLOSE;
                }
            }
        }
        // A #cdtime# marker in the text adds a countdown.
        if (soi.content != null && soi.content.contains("#cdtime#")) {
            type |= APAnnouncementView.STYLE_COUNT_DOWN;
        }
        // Jumping needs an action URL and no close-click hiding: behaviors [close-after-moment]
        // with a URL give HIDE_AUTO plus JUMP_ENABLE, while a behavior not matching either
        // constant blocks the jump.
        if (!TextUtils.isEmpty(soi.actionUrl) && (type & APAnnouncementView.STYLE_HIDE_BY_CLICK_CLOSE) == 0) {
            type |= APAnnouncementView.STYLE_JUMP_ENABLE;
        }
        // No bits at all, for example only always behaviors, no marker and no URL, map to
        // STYLE_HIDE_NONE.
        return type == 0 ? APAnnouncementView.STYLE_HIDE_NONE : type;
    }

    /**
     * The show time of the first close-after-moment behavior, passed to the views as their hover
     * time; 0 when there is none.
     */
    private static int hoverTime(SpaceObjectInfo soi) {
        if (soi.behaviors != null) {
            for (SpaceObjectBehavior sob : soi.behaviors) {
                if (CdpConstant.BEHAVIOR_CLOSE_AFTER_MOMENT.equalsIgnoreCase(sob.behavior)) {
                    return sob.showTimes;
                }
            }
        }
        return 0;
    }

    /**
     * Shared by announcement and notify views: a jump counts as a click, the close button as a
     * close, and auto hide only logs, recording nothing.
     */
    private static APAnnouncementView.UserBehaviorCallBack userCallBack(final SpaceInfo spaceInfo, final SpaceObjectInfo soi) {
        return new APAnnouncementView.UserBehaviorCallBack() {
            @Override
            public void onJump() {
                onAdClick(spaceInfo, soi);
            }

            @Override
            public void onCloseButtonClick() {
                onAdClose(spaceInfo, soi);
            }

            @Override
            public void onAutoHide() {
                AdLog.d("announcement auto hide " + spaceInfo.spaceCode);
            }
        };
    }

    public static View createAnnouncementView(Activity activity, SpaceInfo spaceInfo) {
        SpaceObjectInfo soi = spaceInfo.spaceObjectList.get(0);
        APAnnouncementView view = new APAnnouncementView(activity);
        view.setAnnouncement(soi.content);
        view.setCallBack(userCallBack(spaceInfo, soi));
        view.setAnnouncementType(announcementType(soi), hoverTime(soi), 0);
        // Background and text colors apply only when set; a value that fails to parse falls back
        // to white or black.
        if (!TextUtils.isEmpty(soi.bgColor)) {
            int bg = parseColor(soi.bgColor, Color.WHITE);
            view.setBackgroundColor(bg, bg);
        }
        if (!TextUtils.isEmpty(soi.textColor)) {
            view.setTextColor(parseColor(soi.textColor, Color.BLACK));
        }
        if (!TextUtils.isEmpty(soi.fgColor)) {
            view.setBtnColor(parseColor(soi.fgColor, Color.BLACK));
        }
        AdMisc.setAccessibilityInfo(view, soi);
        return view;
    }

    public static View createNotifyView(Activity activity, SpaceInfo spaceInfo) {
        SpaceObjectInfo soi = spaceInfo.spaceObjectList.get(0);
        APNotifyView view = new APNotifyView(activity);
        view.setContent(soi.content);
        view.setCallBack(userCallBack(spaceInfo, soi));
        view.setType(announcementType(soi), hoverTime(soi));
        // Notify always sets a background: the ad's color, else the view's normal color.
        int bg = parseColor(soi.bgColor, Color.parseColor(APNotifyView.COLORNORMAL));
        view.setBackgroundColor(bg, bg);
        if (!TextUtils.isEmpty(soi.textColor)) {
            view.setContentColor(soi.textColor);
        }
        AdMisc.setAccessibilityInfo(view, soi);
        return view;
    }

    /**
     * A dialog ad: the content as message, a button that runs the ad and one that closes it.
     */
    public static void showDialogAd(Activity activity, final SpaceInfo spaceInfo, final SpaceObjectInfo soi) {
        // Clears dialogs of this space before showing a new one; the map below then holds the new
        // dialog under the space code.
        AdHelper.removeDialogs(spaceInfo.spaceCode);
        final AUNoticeDialog dialog = new AUNoticeDialog(activity);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        int pad = dip2px(activity, 16);
        box.setPadding(pad, pad, pad, pad);
        TextView message = new TextView(activity);
        message.setText(soi.content);
        box.addView(message);
        Button open = new Button(activity);
        // Button text comes from the ad's buttonText entry in bizExtInfo, with a fixed default.
        open.setText(SpaceObjectInfo.bizExtInfo(soi, "buttonText", "查看"));
        box.addView(open);
        Button close = new Button(activity);
        close.setText("关闭");
        box.addView(close);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons dismiss the dialog first, then record the click or close.
                dialog.dismiss();
                onAdClick(spaceInfo, soi);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onAdClose(spaceInfo, soi);
            }
        });
        dialog.setContentView(box);
        // A weak reference, so the map does not keep a dismissed dialog alive.
        AdHelper.popupDialogs.put(spaceInfo.spaceCode, new WeakReference<AUNoticeDialog>(dialog));
        dialog.show();
        // Unlike the view builders in this class, the dialog records its own show, right after
        // show().
        AdSpaceBehaviorManager.getInstance().onUserBehaviorFeedback(AdSpaceBehaviorManager.SPACEBEHAVIOR_SHOW,
                spaceInfo.spaceCode, soi.objectId);
    }

    /**
     * Accepts colors with or without a leading #: FF0000 becomes #FF0000; empty or unparsable text
     * gives the fallback.
     */
    private static int parseColor(String color, int fallback) {
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
