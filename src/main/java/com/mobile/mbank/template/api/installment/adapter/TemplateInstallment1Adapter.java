/*
 * Renders an installment floor as a horizontal RecyclerView of child entries. onInitView sets up
 * the list once, with a layout manager, an animator and an inner TemplateInstallment1BaseAdapter,
 * and it registers a click handler that routes the tapped child to HandlerClick.push. setDataToUI
 * then finds that same inner adapter on the RecyclerView and hands it the group and mType. That
 * second step is what loads the list data and, for type "02", turns on the click handling, so
 * onInitView has to run before setDataToUI on any holder.
 */
package com.mobile.mbank.template.api.installment.adapter;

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

public class TemplateInstallment1Adapter extends TemplateGroupAdapter {

    public TemplateInstallment1Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo mGroupInfo) {
        return R.layout.template_installment_item_1;
    }

    /**
     * 初始化View
     *
     * @param viewHolder
     * @param item
     */
    @Override
    protected void onInitView(CommonViewHolder viewHolder, final TemplateGroupInfo item) {
        RecyclerView rv_item_list = (RecyclerView) viewHolder.getView(R.id.rv_template_installment_item_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // The children scroll side by side, one cell per TemplateChildInfo.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_item_list.setLayoutManager(linearLayoutManager);
        rv_item_list.setItemAnimator(new DefaultItemAnimator());
        // Lets the RecyclerView skip re-measuring itself when the number of items changes.
        rv_item_list.setHasFixedSize(true);

        TemplateInstallment1BaseAdapter adapter = getAdapterByType();
        ArrayList<TemplateChildInfo> styleInfoList;
        // A null group or a null or empty list is replaced with a new empty list, so setDateList
        // never receives null.
        if (item != null && item.styleInfoList != null && item.styleInfoList.size() > 0) {
            styleInfoList = item.styleInfoList;
        } else {
            styleInfoList = new ArrayList<>();
        }
        adapter.setDateList(styleInfoList, true);
        adapter.setOnItemClickListener(new TemplateInstallment1BaseAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The listener reads item.styleInfoList when the tap happens, using the position
                // the inner adapter captured when it bound that cell.
                HandlerClick.push(mContext, item.floorType, item.styleType, item.styleInfoList.get(position));
            }
        });
        rv_item_list.setAdapter(adapter);
    }

    /**
     * Both the "02" case and the default case build a TemplateInstallment11Adapter with layout
     * template_installment_item_1_1, so every mType gets the same cell adapter.
     */
    private TemplateInstallment1BaseAdapter getAdapterByType() {
        TemplateInstallment1BaseAdapter adapter;
        switch (mType) {
            case "02":
                adapter = new TemplateInstallment11Adapter(mContext, R.layout.template_installment_item_1_1);
                break;
            default:
                adapter = new TemplateInstallment11Adapter(mContext, R.layout.template_installment_item_1_1);
                break;
        }
        return adapter;
    }

    @Override
    protected void setDataToUI(CommonViewHolder viewHolder, TemplateGroupInfo item) {
        RecyclerView rv_item_list = (RecyclerView) viewHolder.getView(R.id.rv_template_installment_item_list);
        // The cast depends on onInitView having attached a TemplateInstallment1BaseAdapter to this
        // RecyclerView, because getAdapter returns null if no adapter has been set.
        TemplateInstallment1BaseAdapter adapter = (TemplateInstallment1BaseAdapter) rv_item_list.getAdapter();
        adapter.setData(mType, item);
    }
}
