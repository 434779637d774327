/*
 * Renders a banner-plus-four-icon-grid floor with one fixed layout. onInitView collects the four
 * grid cells and attaches click handlers. setDataToUI splits the group's children into banner
 * pages and grid products, fills the cells in index order and sets up a banner with no indicator.
 * setDataToUI indexes gridItemList, so onInitView must have run on this instance first. Taps on
 * cells and pages go to HandlerClick.push with the group's floorType and styleType.
 */
package com.mobile.mbank.template.api.custom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.ImageUtil;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.banner.BannerView;
import com.mobile.mbank.template.api.banner.holder.MZHolderCreator;
import com.mobile.mbank.template.api.banner.holder.MZViewHolder;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateProductInfo;
import com.mobile.mbank.template.api.common.util.HandlerClick;
import com.mobile.mbank.template.api.custom.view.GridItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 金刚位 banner+grid
 */
public class TemplateBannerGrid02Adapter extends TemplateGroupAdapter {
    /**
     * The group last passed to onInitView, read by the cell click handlers at tap time.
     */
    private TemplateGroupInfo groupInfo;
    private List<GridItem> gridItemList;
    private List<TemplateProductInfo> gridItemDatas;
    private List<TemplateChildInfo> bannerItemDatas;

    public TemplateBannerGrid02Adapter(Context context, String templateType) {
        super(context,templateType);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo groupInfo) {
        return R.layout.template_banner_grid_2;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) throws Exception {
        groupInfo = item;
        // A fresh list on each call, so indexes 0–3 match the products 0–3 that setDataToUI
        // assigns.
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
            gridItem.setItemHeight(82.6f);
            gridItem.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Reads back the product that setDataToUI stored for this cell.
                    TemplateProductInfo product = (TemplateProductInfo) v.getTag();//获取被点击item对应item
                    HandlerClick.push(mContext, groupInfo.floorType, groupInfo.styleType, product);
                }
            });
        }
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) throws Exception {
        //1.获取数据，分组
        gridItemDatas = new ArrayList<>();
        // contentType "1" entries become pages in list order. Only the first "2" entry with a
        // non-null productList fills the grid. For example, [2(A,B,C,D,E), 2(F)] shows A–D and
        // drops E and F.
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
        for (int i = 0; i < gridItemList.size(); i++) {
            // Cells beyond the product count, or with a null product, are left unchanged. An empty
            // icon URL or name skips only that part. Names are drawn in a fixed dark grey.
            if (gridItemDatas != null && gridItemDatas.size() > i && gridItemDatas.get(i) != null) {
                TemplateProductInfo product = gridItemDatas.get(i);
                if (!TextUtils.isEmpty(product.IconX2)) {
                    ImageUtil.loadImage(gridItemList.get(i).getIv(), "", product.IconX2);
                }
                if (!TextUtils.isEmpty(product.menuName)) {
                    gridItemList.get(i).setTvText(product.menuName, Color.parseColor("#FF333333"));
                }

                holder.setTag(gridItemList.get(i).getId(), product);
            }
        }


        //3.设置banner数据
        BannerView bannerView = (BannerView) holder.getView(R.id.banner);
        // The indicator is hidden and the height fixed at 184.3 for every group, even when there
        // are no pages.
        bannerView.setIndicatorVisible(false);
        bannerView.setBannerHeight(184.3f);
        // With no banner entries, neither pages nor a click listener are set.
        if (bannerItemDatas != null && bannerItemDatas.size() > 0) {
            // A final copy lets the click callback index the same list given to setPages.
            final List<TemplateChildInfo> pages = bannerItemDatas;
            bannerView.setPages(bannerItemDatas, new MZHolderCreator<BannerViewHolder>() {
                @Override
                public BannerViewHolder createViewHolder() {
                    return new BannerViewHolder();
                }
            });
            bannerView.setBannerPageClickListener(new BannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int position) {
                    HandlerClick.push(mContext, item.floorType, item.styleType, pages.get(position));
                }
            });
        }
    }

    /**
     * Banner里面内容ViewHolder
     */
    public static class BannerViewHolder implements MZViewHolder<TemplateChildInfo> {
        /**
         * Assigned in createView and used by onBind, so each holder must create its view before
         * binding.
         */
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.template_banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, TemplateChildInfo data) {
            //数据绑定
            ImageUtil.loadImage(mImageView, "", data.picUrl);
        }
    }

}
