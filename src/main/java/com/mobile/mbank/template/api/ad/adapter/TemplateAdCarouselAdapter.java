/*
 * Renders a template floor as an image carousel. onInitView looks up the BannerView and its parent
 * and applies the indicator style, colour and padding. setDataToUI then sizes the banner, feeds it
 * the floor's child items and routes page clicks to HandlerClick with the tapped child. The
 * bannerView and parent fields carry the views from onInitView to setDataToUI, so setDataToUI
 * relies on onInitView having stored them. Three nested holders inflate plain, padded and card
 * item layouts.
 */
package com.mobile.mbank.template.api.ad.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.ImageUtil;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.banner.BannerView;
import com.mobile.mbank.template.api.banner.RoundImageView;
import com.mobile.mbank.template.api.banner.adapter.TemplateBannerAdapter;
import com.mobile.mbank.template.api.banner.holder.MZHolderCreator;
import com.mobile.mbank.template.api.banner.holder.MZViewHolder;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.util.HandlerClick;

public class TemplateAdCarouselAdapter extends TemplateGroupAdapter {

    private Context mContext;

    /**
     * Holds whichever banner onInitView looked up last; setDataToUI configures that one.
     */
    private BannerView bannerView;
    private LinearLayout parent;

    public TemplateAdCarouselAdapter(Context context, String templateId) {
        super(context, templateId);
        this.mContext = context;
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return R.layout.template_banner_2;
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateGroupInfo item) throws Exception {

        // With a null or empty child list, height, pages and click handling are all skipped.
        if (item.styleInfoList != null && item.styleInfoList.size() > 0) {
            //设置广告条高度
            if (!TextUtils.isEmpty(item.styleInfoList.get(0).picHeight)) {
                bannerView.setBannerHeight(Integer.parseInt(item.styleInfoList.get(0).picHeight));
            } else {
                bannerView.setBannerHeight(130.0F);
            }

            // Each page is built by a new TemplateBannerAdapter.BannerViewHolder.
            bannerView.setPages(item.styleInfoList, new MZHolderCreator<TemplateBannerAdapter.BannerViewHolder>() {
                @Override
                public TemplateBannerAdapter.BannerViewHolder createViewHolder() {
                    return new TemplateBannerAdapter.BannerViewHolder();
                }
            });

            bannerView.setBannerPageClickListener(new BannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int position) {
                    // The click passes the child at the tapped position of the same list given to
                    // setPages, along with the floor and style types.
                    HandlerClick.push(mContext, item.floorType, item.styleType, item.styleInfoList.get(position));
                }
            });
        }

    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) throws Exception {
        bannerView = null;
        bannerView = (BannerView) holder.getView(R.id.template_banner);
        parent = (LinearLayout) holder.getView(R.id.template_banner_parent);
        // cycleType "0" gives the dot indicator; any other value gives the line indicator.
        if (item.cycleType.equals("0")) {   //点
            bannerView.setIndicatorStyle(BannerView.IndicatorStyle.DOTS);
        } else {        //线
            bannerView.setIndicatorStyle(BannerView.IndicatorStyle.LINE);
        }
        // An empty colour falls back to white.
        if (!TextUtils.isEmpty(item.color)) {
            bannerView.setIndicatorColor(item.color);
        } else {
            bannerView.setIndicatorColor("#FFFFFF");
        }

        // Top and bottom padding are applied only when both margins are present. Each is parsed as
        // an integer dp value and converted to pixels by dip2px; left and right padding are set to
        // zero.
        if (!TextUtils.isEmpty(item.topMargin) && !TextUtils.isEmpty(item.bottomMargin)) {
            parent.setPadding(0, bannerView.dip2px(Integer.parseInt(item.topMargin)), 0, bannerView.dip2px(Integer.parseInt(item.bottomMargin)));
        }
    }


    /**
     * 原图样式
     */
    public static class BannerViewHolder implements MZViewHolder<TemplateChildInfo> {
        /**
         * Image view found in createView and reused by onBind, so createView must come first.
         */
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.template_banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        /**
         * Loading is skipped when picUrl is empty, leaving whatever the view already shows.
         */
        @Override
        public void onBind(Context context, int position, TemplateChildInfo data) {
            //数据绑定
            if (!TextUtils.isEmpty(data.picUrl)) {
                ImageUtil.loadImage(mImageView, "", data.picUrl);
            }
        }
    }

    /**
     * 首尾留白样式
     */
    public static class BannerPaddingViewHolder implements MZViewHolder<TemplateChildInfo> {
        /**
         * The banner_image view in this layout must be a RoundImageView, since createView casts it
         * to set a corner radius of 5.
         */
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.template_banner_item_padding, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            ((RoundImageView) mImageView).setRadius(5);
            return view;
        }

        /**
         * Unlike the plain holder, this loads picUrl without checking it for emptiness.
         */
        @Override
        public void onBind(Context context, int position, TemplateChildInfo data) {
            //数据绑定
            ImageUtil.loadImage(mImageView, "", data.picUrl);
        }
    }

    /**
     * 卡券样式
     */
    public static class BannerCardViewHolder implements MZViewHolder<TemplateChildInfo> {
        /**
         * Same pattern as the padded holder, using the card item layout and a radius of 5.
         */
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.template_banner_item_card, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            ((RoundImageView) mImageView).setRadius(5);
            return view;
        }

        @Override
        public void onBind(Context context, int position, TemplateChildInfo data) {
            //数据绑定
            ImageUtil.loadImage(mImageView, "", data.picUrl);
        }
    }
}
