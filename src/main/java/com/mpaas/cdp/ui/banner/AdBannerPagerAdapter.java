/*
 * Supplies banner pages, building each page from the SpaceObjectInfo carried in its BannerItem
 * param as picture, Lottie or web content, with a blank ImageView as fallback. A page removed in
 * destroyItem is stored in an array slot chosen by the position held in its tag. getView takes a
 * view from that slot and clears it before it falls back to building a new one. The space info and
 * bitmap map are read while pages are built, so they need to be set before the pager asks for
 * views.
 */
package com.mpaas.cdp.ui.banner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alipay.mobile.antui.basic.banner.BannerView;
import com.mpaas.cdp.CdpContentEum;
import com.mpaas.cdp.impl.AdContent;
import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.structure.SpaceObjectInfo;
import com.mpaas.cdp.util.AccessibilityUtil;
import com.mpaas.cdp.util.AdLog;

import java.util.List;
import java.util.Map;

public class AdBannerPagerAdapter extends BannerView.BaseBannerPagerAdapter {

    private static final String TAG = "BannerView";

    /**
     * One shared params instance for every page: full width, height wrapping its content.
     */
    private ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    /**
     * One slot per position; a null slot means no view is cached for that position.
     */
    private View[] cachedViewItems;

    private SpaceInfo mSpaceInfo;

    /**
     * Passed unchanged to AdContent.getImgView when a picture page is built.
     */
    private Map<String, Bitmap> drawMap;

    public Map<String, Bitmap> getDrawMap() {
        return drawMap;
    }

    public void setDrawMap(Map<String, Bitmap> drawMap) {
        this.drawMap = drawMap;
    }

    /**
     * The cache array length is fixed at the item count given here, so positions at or beyond it
     * are never cached or reused.
     */
    public AdBannerPagerAdapter(BannerView bannerView, List<BannerView.BannerItem> items) {
        super(bannerView, items);
        // 构造时，创建与items等大的缓存数组
        cachedViewItems = new ImageView[items.size()];
    }

    @Override
    public View getView(ViewGroup container, int position) {
        View view;
        // 缓存view中是否有内容
        if (cachedViewItems != null && position < cachedViewItems.length && cachedViewItems[position] != null) {
            //  有的话，则取出来
            view = cachedViewItems[position];
            // The slot is cleared so the same view is not handed out again while it is attached.
            cachedViewItems[position] = null;
            container.addView(view, layoutParams);
        } else {
            // 没有的话，要创建
            BannerView.BannerItem bannerItem = items.get(position);

            view = null;

            // The item param must be a SpaceObjectInfo, otherwise this cast throws.
            SpaceObjectInfo spaceObjectInfo = (SpaceObjectInfo)bannerItem.param;

            // The type checks run in order, and a later matching check replaces the view built by
            // an earlier one.
            if(CdpContentEum.isPicture(spaceObjectInfo.contentType))
            {
                view = AdContent.getImgView((Activity)container.getContext(),spaceObjectInfo.getHrefUrl(), spaceObjectInfo,false,
                        null,drawMap);
            }

            if(CdpContentEum.isLottie(spaceObjectInfo.contentType))
            {
                view = AdContent.getLottieView((Activity)container.getContext(), mSpaceInfo,spaceObjectInfo);
            }
            if(CdpContentEum.isWeb(spaceObjectInfo.contentType))
            {
                view = AdContent.getWebViewByURL((Activity)container.getContext(),spaceObjectInfo.actionUrl,spaceObjectInfo,mSpaceInfo,true);
            }

            // The blank ImageView keeps the pager from receiving null when no builder produced a
            // view.
            if(view == null)
            {
                view = new ImageView(container.getContext());
                AdLog.e("AdBannerPagerAdapter imageView null");
            }

            // 将创建的view，添加到container中
            container.addView(view, layoutParams);

            if (!TextUtils.isEmpty(bannerItem.contentDesc)) {
                view.setContentDescription(bannerItem.contentDesc);
            }

            AccessibilityUtil.setDisable(view);

            //将view与position进行绑定
            view.setTag(position);
        }

        return view;
    }

    /**
     * 从container移除view，并按其绑定的position放回缓存。
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            View view = (View) object;
            container.removeView(view);

            // The tag holds the position stored when the view was built; if it is missing or not
            // an Integer, the exception is caught and logged below.
            int realPosition = (Integer) view.getTag();
            if (cachedViewItems != null && realPosition < cachedViewItems.length) {
                cachedViewItems[realPosition] = (ImageView) view;
            }
        } catch (Exception e) {
            Log.e(TAG, "destroyItem", e);
        }
    }

    /**
     * Space info handed to the Lottie and web view builders.
     */
    public SpaceInfo getSpaceInfo() {
        return mSpaceInfo;
    }

    public void setSpaceInfo(SpaceInfo spaceInfo) {
        this.mSpaceInfo = spaceInfo;
    }
}
