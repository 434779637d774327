/*
 * Builds a group section whose item layout holds a nested RecyclerView, configured as a
 * five-column vertical grid of TemplateHFGridDataAdapter cells. onInitView sets up that grid,
 * fills it with a fixed list of five strings, and shows a centered toast on any cell click.
 * setDataToUI is empty, so the group item's data never reaches the grid.
 */
package com.mobile.mbank.template.api.grid.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.common.api.utils.ToastUtil;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.util.OnItemClickListener;
import com.mobile.mbank.template.api.grid.util.SpaceItemDecoration;

import java.util.Arrays;
import java.util.List;

public class TemplateHFGridTextAdapter extends TemplateGroupAdapter {
    public TemplateHFGridTextAdapter(Context context, String mTemplateFlag) {
        super(context, mTemplateFlag);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return R.layout.template_hf_grid_text_item;
    }

    @Override
    protected void onInitView(final CommonViewHolder holder, TemplateGroupInfo item) throws Exception {
        RecyclerView rv_banner_grid_bottom = holder.getView(R.id.rv_banner_grid_bottom);
        TemplateHFGridDataAdapter adapterBottom;
        // Five columns match the five fixed entries, so they fill one row.
        GridLayoutManager layoutManagerBottom = new GridLayoutManager(mContext, 5);
        layoutManagerBottom.setOrientation(GridLayoutManager.VERTICAL);
        rv_banner_grid_bottom.setLayoutManager(layoutManagerBottom);
        rv_banner_grid_bottom.setItemAnimator(new DefaultItemAnimator());
        rv_banner_grid_bottom.setHasFixedSize(true);
        // The cell spacing passed in is 15 dp in pixels for one value and 0 for the other.
        rv_banner_grid_bottom.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(mContext, 15), 0));
        adapterBottom = new TemplateHFGridDataAdapter(mContext, R.layout.template_hf_banner_grid_bottom_item);
        // With five entries, the exactly-four width rule in TemplateHFGridDataAdapter does not
        // fire, so cells keep their layout width.
        List<String> list = Arrays.asList("Hello1", "Hello2", "Hello3", "Hello4", "Hello5");
        adapterBottom.setDateList(list, true);
        rv_banner_grid_bottom.setAdapter(adapterBottom);
        adapterBottom.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object obj) {
                // The message is constant; neither the clicked view nor its tag is used.
                ToastUtil.showCenterToast(mContext,"下面的");
            }
        });
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) throws Exception {

    }
}
