/*
 * Renders one finance floor as a horizontally scrolling list whose cells are drawn by a nested
 * TemplateFinance61Adapter. onInitView builds the inner RecyclerView, its adapter and the click
 * handler for the holder. setDataToUI later fetches that same adapter back from the RecyclerView
 * and hands it the group, so it relies on onInitView having attached an adapter first. A tap on a
 * cell passes the group's floorType and styleType, plus the tapped child, to HandlerClick.push.
 */
package com.mobile.mbank.template.api.finance.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.util.HandlerClick;

import java.util.ArrayList;

/**
 * 股票基金风格六
 */
public class TemplateFinance6Adapter extends TemplateGroupAdapter {
    public TemplateFinance6Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return R.layout.template_finance_item_6;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, final TemplateGroupInfo item) {

        RecyclerView listRv = (RecyclerView) holder.getView(R.id.rv_template_finance_item_list_6);
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        listRv.setLayoutManager(lm);
        listRv.setItemAnimator(new DefaultItemAnimator());
        listRv.setHasFixedSize(true);


        TemplateFinance2BaseAdapter adapter = getAdapterByType();


        // A null group or a null or empty styleInfoList falls back to a new empty list, so the
        // inner adapter never receives null. The click listener captures this exact list, so a
        // tapped position indexes the list that was set here.
        final ArrayList<TemplateChildInfo> styleInfoList;
        if (item != null && item.styleInfoList != null && item.styleInfoList.size() > 0) {
            styleInfoList = item.styleInfoList;
        } else {
            styleInfoList = new ArrayList<>();
        }
        adapter.setDateList(styleInfoList, true);
        adapter.setOnItemClickListener(new TemplateFinance2BaseAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                HandlerClick.push(mContext, item.floorType, item.styleType, styleInfoList.get(position));
            }
        });
        listRv.setAdapter(adapter);
    }


    /**
     * Type "06" and every other value of mType both produce a TemplateFinance61Adapter with the
     * template_finance_item_6_1 cell layout, so the switch gives the same result for all inputs.
     */
    private TemplateFinance2BaseAdapter getAdapterByType() {
        TemplateFinance2BaseAdapter adapter;
        switch (mType) {
            case "06":
                adapter = new TemplateFinance61Adapter(mContext, R.layout.template_finance_item_6_1);
                break;
            default:
                adapter = new TemplateFinance61Adapter(mContext, R.layout.template_finance_item_6_1);
                break;
        }
        return adapter;
    }


    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) {
        RecyclerView listRv = (RecyclerView) holder.getView(R.id.rv_template_finance_item_list_6);
        TemplateFinance2BaseAdapter adapter = (TemplateFinance2BaseAdapter) listRv.getAdapter();
        adapter.setData(mType, item);

    }


}
