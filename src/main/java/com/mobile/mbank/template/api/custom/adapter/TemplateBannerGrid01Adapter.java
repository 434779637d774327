/*
 * Renders a banner-plus-icon-grid floor whose layout and styling depend on the group's noteType.
 * getItemLayoutId picks one of three layouts and records an internal style code ("01", "02" or
 * "03") in the noteType field. onInitView and setDataToUI then read that code, so getItemLayoutId
 * must run for the same group before them. onInitView loads the background image, adjusts for
 * notched screens and wires click handlers onto four grid cells for styles 01 and 03. setDataToUI
 * splits the group's children into banner pages and grid products, fills the cells and configures
 * the banner, and taps on cells and pages go to HandlerClick.push.
 */
package com.mobile.mbank.template.api.custom.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.common.api.utils.ImageUtil;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.common.api.utils.WindowUtils;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.banner.BannerView;
import com.mobile.mbank.template.api.banner.holder.MZHolderCreator;
import com.mobile.mbank.template.api.banner.holder.MZViewHolder;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateElementInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateProductInfo;
import com.mobile.mbank.template.api.common.util.HandlerClick;
import com.mobile.mbank.template.api.custom.view.GridItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 金刚位 banner+grid
 */
public class TemplateBannerGrid01Adapter extends TemplateGroupAdapter {
    /**
     * The group last passed to onInitView. The grid click handlers read floorType and styleType
     * from this field when a tap happens, not when the listener is created.
     */
    private TemplateGroupInfo groupInfo;
    /**
     * The four grid cells in fixed order. The list is only built for styles 01 and 03, and
     * setDataToUI only reads it under the same condition.
     */
    private List<GridItem> gridItemList;
    private List<TemplateProductInfo> gridItemDatas;
    private List<TemplateChildInfo> bannerItemDatas;
    /**
     * Internal style code, not the raw server value: a raw "1" maps to "02", "0" maps to "03", and
     * anything else, empty included, maps to "01".
     */
    private String noteType = "01";
    private Context mContext;

    public TemplateBannerGrid01Adapter(Context context, String templateType) {
        super(context,templateType);
        this.mContext = context;
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo groupInfo) {
        //根据noteType选择布局，并记录内部样式类型
        if (!TextUtils.isEmpty(groupInfo.noteType)) {
            if (groupInfo.noteType.equals("1")) {
                noteType = "02";
                return R.layout.template_banner_grid_1_01;
            } else if(groupInfo.noteType.equals("0")) {
                noteType = "03";
                return R.layout.template_banner_grid_1_02;
            }
        }
        noteType = "01";
        return R.layout.template_banner_grid_1;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) throws Exception {
        // Kept in a field so the grid click listeners set below can read it later.
        groupInfo = item;
        LinearLayout gridParentLayout = (LinearLayout)holder.getView(R.id.banner_grid_parent);
        //背景使用glide方式
        Glide.with(mContext).load(item.picUrl).into(new ViewTarget<View, GlideDrawable>(gridParentLayout) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // setBackground only exists from API 16 (JELLY_BEAN), so older versions fall back
                // to setBackgroundDrawable; either way the loaded image becomes the parent
                // layout's background.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    this.view.setBackground(resource.getCurrent());
                } else {
                    this.view.setBackgroundDrawable(resource.getCurrent());
                }
            }
        });
        // Style 02 skips all grid setup, both here and in setDataToUI.
        if (noteType.equals("01") || noteType.equals("03")) {
            LinearLayout gridView = (LinearLayout)holder.getView(R.id.grid_view);
            if (WindowUtils.isConcaveScreens(mContext)) {
                // On notched screens, half the status bar height is added both to the parent's
                // 275dp height and to the grid's 69.2dp top padding. For example, a 96px status
                // bar adds 48px to each. Bottom padding is kept.
                gridParentLayout.getLayoutParams().height = DensityUtil.dp2px(mContext, 275) + WindowUtils.getStatusBarHeight(mContext) / 2;
                gridView.setPadding(0, DensityUtil.dp2px(mContext, 69.2F) + (WindowUtils.getStatusBarHeight(mContext)) / 2, 0, gridView.getPaddingBottom());
            }
            // Rebuilt on each call so that indexes 0–3 match the order in which setDataToUI hands
            // out products.
            gridItemList = new ArrayList<>();
            GridItem item1 = (GridItem) holder.getView(R.id.grid_item_01);
            GridItem item2 = (GridItem) holder.getView(R.id.grid_item_02);
            GridItem item3 = (GridItem) holder.getView(R.id.grid_item_03);
            GridItem item4 = (GridItem) holder.getView(R.id.grid_item_04);

            gridItemList.add(item1);
            gridItemList.add(item2);
            gridItemList.add(item3);
            gridItemList.add(item4);

            for (GridItem gridItem : gridItemList) {
                gridItem.setItemHeight(75);
                gridItem.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The tag is the product that setDataToUI stored for this cell.
                        TemplateProductInfo product = (TemplateProductInfo) v.getTag();//获取被点击item对应item
                        HandlerClick.push(mContext, groupInfo.floorType, groupInfo.styleType, product);

                        // Also reports the tap, passing the cell's position in gridItemList (0–3)
                        // and two pixel sizes computed from 69.2dp and 75dp.
                        HandlerClick.collectFunctionInfo(mContext, groupInfo,product,new TemplateElementInfo(DensityUtil.dp2px(mContext, 69.2f), DensityUtil.dp2px(mContext, 75), gridItemList.indexOf(gridItem)));
                    }
                });
            }
        }
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) throws Exception {
        //1.获取数据，分组
        gridItemDatas = new ArrayList<>();
        // Only contentType "1" entries become banner pages, kept in list order. Only the first "2"
        // entry with a non-null productList feeds the grid. For example, children [1, 2(A,B), 1,
        // 2(C)] give two banner pages and grid products A and B.
        bannerItemDatas = new ArrayList<>();
        for (int i = 0; i < item.styleInfoList.size(); i++) {
            TemplateChildInfo styleInfo = item.styleInfoList.get(i);
            if (styleInfo.contentType.equals("1")) {
                bannerItemDatas.add(styleInfo);
            } else if (styleInfo.contentType.equals("2") && gridItemDatas.size() == 0 && styleInfo.productList != null) {
                //可能有多组图标，取第一组填充界面
                gridItemDatas.addAll(styleInfo.productList);
            }
        }

        //2.设置grid数据
        if (noteType.equals("01") || noteType.equals("03")) {
            // Products map to cells by index. With fewer than four products, the trailing cells
            // are not updated, and products past the fourth are never shown. A null product skips
            // its cell, and an empty icon or name leaves only that part unchanged.
            for (int i = 0; i < gridItemList.size(); i++) {
                if (gridItemDatas != null && gridItemDatas.size() > i && gridItemDatas.get(i) != null) {
                    TemplateProductInfo product = gridItemDatas.get(i);
                    if (!TextUtils.isEmpty(product.IconX2)) {
                        ImageUtil.loadImage(gridItemList.get(i).getIv(), "", product.IconX2);
                    }
                    if (!TextUtils.isEmpty(product.menuName)) {
                        gridItemList.get(i).setTvText(product.menuName);
                    }

                    // Stores the product against the cell's view id; the click handler set in
                    // onInitView reads it back from the view's tag.
                    holder.setTag(gridItemList.get(i).getId(), product);
                }
            }
        }


        //3.设置banner数据
        BannerView bannerView = (BannerView) holder.getView(R.id.banner);
        // Style 03 gets no height or indicator colour here, so whatever the BannerView already
        // holds applies.
        if (noteType.equals("01")) {
            bannerView.setBannerHeight(96.2f);
            bannerView.setIndicatorColor("#FD6724");
        } else if (noteType.equals("02")) {
            bannerView.setBannerHeight(130);
            bannerView.setIndicatorColor("#FFFFFF");
        }
        // With no banner entries, neither setPages nor the page click listener is called, so the
        // banner keeps whatever it already has.
        if (bannerItemDatas != null && bannerItemDatas.size() > 0) {
            // Captured so a page click maps its position straight into the same list passed to
            // setPages.
            final List<TemplateChildInfo> pages = bannerItemDatas;
            bannerView.setPages(bannerItemDatas, new MZHolderCreator<BannerPaddingViewHolder>() {
                @Override
                public BannerPaddingViewHolder createViewHolder() {
                    // Each page holder receives the current style code so it can apply the side
                    // margins used by style 02.
                    return new BannerPaddingViewHolder(noteType);
                }
            });
            bannerView.setBannerPageClickListener(new BannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int position) {
                    // Uses item, the group bound in this call, whereas the grid listeners read the
                    // groupInfo field.
                    HandlerClick.push(mContext, item.floorType, item.styleType, pages.get(position));
                }
            });
        }
    }

    /**
     * Banner里面内容ViewHolder
     */
    public static class BannerPaddingViewHolder implements MZViewHolder<TemplateChildInfo> {
        /**
         * Assigned in createView and used by onBind, so a holder must create its view before it
         * binds.
         */
        private ImageView mImageView;
        private String noteType;

        public BannerPaddingViewHolder(String noteType) {
            this.noteType = noteType;
        }

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.template_banner_item_padding, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            // Style 02 insets the image by 24dp on each side; other styles keep the layout's
            // margins. The params object is changed in place, with no setLayoutParams call.
            if (!TextUtils.isEmpty(noteType) && noteType.equals("02")) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mImageView.getLayoutParams();
                params.setMargins(DensityUtil.dp2px(context, 24), 0, DensityUtil.dp2px(context, 24), 0);
            }
            return view;
        }

        @Override
        public void onBind(Context context, int position, TemplateChildInfo data) {
            //数据绑定
            ImageUtil.loadImage(mImageView, "", data.picUrl);
        }
    }

}
