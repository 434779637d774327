/*
 * Renders a three-column grid floor with a transparent background. It reuses the template_grid_02
 * layout and TemplateGridDataAdapter, fed with the first child's product list. onInitView applies
 * the margins as padding, attaches the grid manager and adapter, and wires taps to
 * HandlerClick.push followed by HandlerClick.collectFunctionInfo. setDataToUI reaches the same
 * adapter through the RecyclerView and gives it the current product list again.
 */
package com.mobile.mbank.template.api.grid.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateElementInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateProductInfo;
import com.mobile.mbank.template.api.common.util.HandlerClick;
import com.mobile.mbank.template.api.common.util.OnItemClickListener;

/*
* 多宫格组件风格
              三列网格，透明背景
*
* */
public class TemplateGrid03Adapter extends TemplateGroupAdapter {
    public TemplateGrid03Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return R.layout.template_grid_02;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, final TemplateGroupInfo item) throws Exception {
        LinearLayout parent = (LinearLayout) holder.getView(R.id.template_gird_02_parent);
        // Margins are dp strings parsed with Float.parseFloat, which throws on null or non-numeric
        // text. For example, "12" at density 2.0 becomes 12 × 2 + 0.5 = 24.5, so 24 pixels of
        // padding.
        parent.setPadding(0, dip2px(Float.parseFloat(item.topMargin)), 0, dip2px(Float.parseFloat(item.bottomMargin)));
        RecyclerView gridRecyclerView = (RecyclerView) holder.getView(R.id.template_gird_recycler);
        gridRecyclerView.setBackgroundColor(Color.TRANSPARENT);
        GridLayoutManager layoutManager = getLayoutManager();
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        gridRecyclerView.setLayoutManager(layoutManager);
        gridRecyclerView.setHasFixedSize(true);

        TemplateGridDataAdapter adapter = new TemplateGridDataAdapter(mContext, R.layout.template_grid_item_02);
        adapter.setDateList(item.styleInfoList.get(0).productList, true);
        gridRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object obj) {
                TemplateProductInfo productInfo = (TemplateProductInfo) obj;
                HandlerClick.push(mContext, item.floorType, item.styleType, productInfo);
                // The element info holds 62dp and 36dp in pixels, plus the product's first index
                // in productList, or -1 if no equal entry is found.
                HandlerClick.collectFunctionInfo(mContext, item, productInfo, new TemplateElementInfo(DensityUtil.dp2px(mContext, 62), DensityUtil.dp2px(mContext, 36), item.styleInfoList.get(0).productList.indexOf(productInfo)));
            }
        });
    }

    private GridLayoutManager getLayoutManager() {
        // The column count is fixed at three, whatever the value of mType.
        return new GridLayoutManager(mContext, 3);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) throws Exception {
        RecyclerView gridRecyclerView = (RecyclerView) holder.getView(R.id.template_gird_recycler);
        TemplateGridDataAdapter adapter = (TemplateGridDataAdapter) gridRecyclerView.getAdapter();
        // The product list is set again rather than the group being passed, so each bind refreshes
        // the cells from the first child of styleInfoList. A group with no children throws
        // IndexOutOfBoundsException here.
        adapter.setDateList(item.styleInfoList.get(0).productList, true);
    }

    public int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
