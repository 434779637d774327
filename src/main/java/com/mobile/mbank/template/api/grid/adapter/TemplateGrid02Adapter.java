/*
 * Renders a grid floor as a vertical RecyclerView whose cells are drawn by TemplateGridDataAdapter
 * from the first child's product list. onInitView applies the group's margins as padding, picks
 * the background and the column count, and attaches the adapter and a click handler. setDataToUI
 * later takes that adapter back from the RecyclerView and passes it the whole group. A tap opens
 * the product through HandlerClick.push, then reports it through HandlerClick.collectFunctionInfo.
 */
package com.mobile.mbank.template.api.grid.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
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
import com.mobile.mbank.template.api.grid.util.SpaceItemDecoration;

/*
* 多宫格组件风格
              网格布局，fieldset1 为 1 时带阴影背景
*
* */
public class TemplateGrid02Adapter extends TemplateGroupAdapter {
    public TemplateGrid02Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return R.layout.template_grid_02;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, final TemplateGroupInfo item) throws Exception {
        LinearLayout parent = (LinearLayout) holder.getView(R.id.template_gird_02_parent);
        // topMargin and bottomMargin are dp values held as strings. Float.parseFloat throws for
        // null or non-numeric text, and the throws clause of onInitView lets that propagate.
        parent.setPadding(0, dip2px(Float.parseFloat(item.topMargin)), 0, dip2px(Float.parseFloat(item.bottomMargin)));
        RecyclerView gridRecyclerView = (RecyclerView) holder.getView(R.id.template_gird_recycler);
        // Only a fieldset1 equal to "1" gives the shadow drawable; any other value, including
        // null, gives a transparent background.
        if ("1".equals(item.styleInfoList.get(0).fieldset1)){
            gridRecyclerView.setBackgroundResource(R.drawable.grid_shadow);
        }else{
            gridRecyclerView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        }
        GridLayoutManager layoutManager = getLayoutManager();
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        gridRecyclerView.setLayoutManager(layoutManager);
        gridRecyclerView.setItemAnimator(new DefaultItemAnimator());
        gridRecyclerView.setHasFixedSize(true);


        gridRecyclerView.addItemDecoration(new SpaceItemDecoration(0, dip2px(8)));

        TemplateGridDataAdapter adapter = new TemplateGridDataAdapter(mContext, R.layout.template_grid_item_02);
        adapter.setDateList(item.styleInfoList.get(0).productList, true);
        gridRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object obj) {
                TemplateProductInfo productInfo = (TemplateProductInfo) obj;
                HandlerClick.push(mContext, item.floorType, item.styleType, productInfo);
                // The element info holds 62dp and 36dp converted to pixels, plus the product's
                // position in productList. indexOf matches with equals, so it returns the first
                // equal entry, or -1 if there is none.
                HandlerClick.collectFunctionInfo(mContext, item, productInfo, new TemplateElementInfo(DensityUtil.dp2px(mContext, 62), DensityUtil.dp2px(mContext, 36), item.styleInfoList.get(0).productList.indexOf(productInfo)));
            }
        });
    }

    /**
     * Codes "04" and "08" give four columns, and "05" and "10" give five. Any other mType leaves
     * the manager null.
     */
    private GridLayoutManager getLayoutManager() {
        GridLayoutManager layoutManager = null;
        switch (mType) {
            case "08":
            case "04":
                layoutManager = new GridLayoutManager(mContext, 4);
                break;
            case "10":
            case "05":
                layoutManager = new GridLayoutManager(mContext, 5);
                break;
            default:
                break;
        }
        return layoutManager;
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) throws Exception {
        RecyclerView gridRecyclerView = (RecyclerView) holder.getView(R.id.template_gird_recycler);
        TemplateGridDataAdapter adapter = (TemplateGridDataAdapter) gridRecyclerView.getAdapter();
        adapter.setData(item);
    }

    /**
     * Converts dp to pixels, rounding to the nearest whole pixel. The half is added before the int
     * cast because the cast truncates toward zero. With density 3.0, 8dp gives 8 × 3 + 0.5 = 24.5,
     * cut to 24; with density 1.5, 5dp gives 7.5 + 0.5 = 8.
     */
    public int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
