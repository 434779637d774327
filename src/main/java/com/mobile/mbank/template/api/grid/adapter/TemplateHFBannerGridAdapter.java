/*
 * Builds a home-page row with a banner and two icon grids, all filled with fixed placeholder
 * content rather than the group's data. onInitView does the wiring. It sets up a four-column top
 * grid and a five-column bottom grid, each with its own TemplateHFGridDataAdapter and a
 * toast-on-tap listener, then configures the banner with BannerPaddingViewHolder pages.
 * setDataToUI is empty, so the TemplateGroupInfo passed in is not read.
 */
package com.mobile.mbank.template.api.grid.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.common.api.utils.ToastUtil;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.banner.BannerView;
import com.mobile.mbank.template.api.banner.holder.MZHolderCreator;
import com.mobile.mbank.template.api.banner.holder.MZViewHolder;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.util.OnItemClickListener;
import com.mobile.mbank.template.api.grid.util.SpaceItemDecoration;

import java.util.Arrays;
import java.util.List;

public class TemplateHFBannerGridAdapter extends TemplateGroupAdapter {

    public TemplateHFBannerGridAdapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return R.layout.template_hf_banner_grid_item;
    }

    @Override
    protected void setDataToUI(CommonViewHolder viewHolder, TemplateGroupInfo item) throws Exception {

    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) throws Exception {

        // Views come from the row holder, so the template_hf_banner_grid_item layout must contain
        // both RecyclerViews and the banner.
        RecyclerView rv_banner_grid_bottom = (RecyclerView) holder.getView(R.id.rv_banner_grid_bottom);

        //1 初始化GridLayoutManager
        GridLayoutManager layoutManagerBottom = new GridLayoutManager(mContext, 5);
        layoutManagerBottom.setOrientation(OrientationHelper.VERTICAL);
        rv_banner_grid_bottom.setLayoutManager(layoutManagerBottom);
        rv_banner_grid_bottom.setItemAnimator(new DefaultItemAnimator());
        // A fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        rv_banner_grid_bottom.setHasFixedSize(true);
        // Gap of 15dp, converted to pixels for this screen's density.
        rv_banner_grid_bottom.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(mContext, 15), 0));
        TemplateHFGridDataAdapter adapterBottom = new TemplateHFGridDataAdapter(mContext, R.layout.template_hf_banner_grid_bottom_item);
        // With the span count of five set above, these five entries fill exactly one row.
        List<String> list = Arrays.asList("Hello1","Hello2","Hello3","Hello4","Hello5");
        adapterBottom.setDateList(list, true);
        rv_banner_grid_bottom.setAdapter(adapterBottom);
        adapterBottom.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object obj) {
                // Any tap in the bottom grid shows the same centered toast ("the lower one"),
                // whichever item was hit.
                ToastUtil.showCenterToast(mContext, "下面的");
            }
        });
        RecyclerView rv_banner_grid_top = (RecyclerView) holder.getView(R.id.rv_banner_grid_top);
        // Four columns match the four top entries, again one full row; the wider 27dp gap spaces
        // out fewer cells.
        GridLayoutManager layoutManagerTop = new GridLayoutManager(mContext, 4);
        layoutManagerTop.setOrientation(OrientationHelper.VERTICAL);
        rv_banner_grid_top.setLayoutManager(layoutManagerTop);
        rv_banner_grid_top.setItemAnimator(new DefaultItemAnimator());
        rv_banner_grid_top.setHasFixedSize(true);
        rv_banner_grid_top.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(mContext, 27), 0));
        TemplateHFGridDataAdapter adapterTop = new TemplateHFGridDataAdapter(mContext, R.layout.template_hf_banner_grid_top_item);
        List<String> listTop = Arrays.asList("Hello1","Hello2","Hello3","Hello4");
        adapterTop.setDateList(listTop, true);
        rv_banner_grid_top.setAdapter(adapterTop);
        adapterTop.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object obj) {
                // Every top-grid tap shows the same fixed toast ("the upper one").
                ToastUtil.showCenterToast(mContext, "上面的");
            }
        });
        BannerView banner = (BannerView) holder.getView(R.id.banner);
        List<String> bannerItemDatas = Arrays.asList("Hello1","Hello2");
        banner.setBannerHeight(362);
        banner.setIndicatorColor("#AD692D");
        if (bannerItemDatas != null && bannerItemDatas.size() > 0) {
            banner.setPages(bannerItemDatas, new MZHolderCreator<BannerPaddingViewHolder>() {
                @Override
                public BannerPaddingViewHolder createViewHolder() {
                    return new BannerPaddingViewHolder();
                }
            });
            banner.setBannerPageClickListener(new BannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int position) {
                    // The toast appends the position passed by BannerView to its text.
                    ToastUtil.showCenterToast(mContext, "点击item:" + position);
                }
            });
        }


    }

    /**
     * Banner page view that ignores its String data and picks a drawable by position alone.
     */
    public static class BannerPaddingViewHolder implements MZViewHolder<String> {
        private ImageView mImageView;
        private String noteType;

        @Override
        public View createView(Context context) {
            // Inflated with a null parent, so the layout root's layout parameters are not applied.
            View view = LayoutInflater.from(context).inflate(R.layout.template_banner_item_padding_copy, null);
            mImageView = (ImageView)view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String data) {
            // Position 0 shows bg_hf_little_pig and every other position shows bg_hf_new_year_red,
            // so with two pages each page gets a different image.
            if(position==0){
                mImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_hf_little_pig));
            }else {
                mImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_hf_new_year_red));
            }
        }
    }
}
