/*
 * Renders the second finance template as a vertical RecyclerView nested inside one group item,
 * with one row per entry of styleInfoList. onInitView sizes the list to fit every row, creates the
 * child adapter, feeds it the list, and turns row clicks into navigation plus product tracking.
 * setDataToUI later hands the group to that same child adapter. The child adapter must therefore
 * be attached by onInitView before setDataToUI runs on the holder.
 */
package com.mobile.mbank.template.api.finance.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateElementInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.util.HandlerClick;

import java.util.ArrayList;

public class TemplateFinance2Adapter extends TemplateGroupAdapter {
    public TemplateFinance2Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return R.layout.template_finance_item_2;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, final TemplateGroupInfo item) {
        RecyclerView listRv = (RecyclerView) holder.getView(R.id.rv_template_finance_item_list_2);
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);

        ArrayList<TemplateChildInfo> styleInfoList;
        int height;
        // The height is one dp78_5 row per entry, so the nested list shows all rows at once; three
        // entries give three times that dimension. A null or empty list still reserves one row's
        // height, with an empty data list.
        if (item != null && item.styleInfoList != null && item.styleInfoList.size() > 0) {
            styleInfoList = item.styleInfoList;
            height = mContext.getResources().getDimensionPixelSize(R.dimen.dp78_5) * item.styleInfoList.size();
        } else {
            styleInfoList = new ArrayList<>();
            height = mContext.getResources().getDimensionPixelSize(R.dimen.dp78_5);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                height);
        listRv.setLayoutParams(layoutParams);
        listRv.setLayoutManager(lm);
        listRv.setItemAnimator(new DefaultItemAnimator());
        // A fixed size matches the explicit height set just above.
        listRv.setHasFixedSize(true);

        // Each onInitView call creates a fresh child adapter.
        TemplateFinance2BaseAdapter adapter = getAdapterByType();
        adapter.setDateList(styleInfoList, true);
        final ArrayList<TemplateChildInfo> list = styleInfoList;
        adapter.setOnItemClickListener(new TemplateFinance2BaseAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // list is the same list given to the child adapter, so position indexes the tapped
                // entry.
                HandlerClick.push(mContext, item.floorType, item.styleType, list.get(position));
                // The tracking width is the entry's picWidth parsed as a float, or the screen
                // width when picWidth is empty; a non-numeric picWidth makes Float.valueOf throw
                // NumberFormatException. The height is 78.5dp converted to pixels.
                HandlerClick.collectProductInfo(mContext, item, list.get(position),
                        new TemplateElementInfo(TextUtils.isEmpty(list.get(position).picWidth) ? DensityUtil.getScreenWidth(mContext) : Float.valueOf(list.get(position).picWidth), DensityUtil.dp2px(mContext, 78.5f), position));

            }
        });
        listRv.setAdapter(adapter);
    }

    private TemplateFinance2BaseAdapter getAdapterByType() {
        TemplateFinance2BaseAdapter adapter;
        // Both branches build the same TemplateFinance22Adapter, so every mType gets the same row
        // layout.
        switch (mType) {
            case "01":
                adapter = new TemplateFinance22Adapter(mContext, R.layout.template_finance_item_2_2);
                break;
            default:
                adapter = new TemplateFinance22Adapter(mContext, R.layout.template_finance_item_2_2);
                break;
        }
        return adapter;
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) {
        RecyclerView listRv = (RecyclerView) holder.getView(R.id.rv_template_finance_item_list_2);
        // The cast and the setData call assume onInitView already attached a
        // TemplateFinance2BaseAdapter. setData then replaces the rows with item.styleInfoList and
        // refreshes them.
        TemplateFinance2BaseAdapter adapter = (TemplateFinance2BaseAdapter) listRv.getAdapter();
        adapter.setData(mType, item);
    }
}
