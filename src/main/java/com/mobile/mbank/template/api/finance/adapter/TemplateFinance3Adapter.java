/*
 * Shows one floor of finance products as a horizontal scrolling list inside a group row.
 * onInitView builds the inner RecyclerView, picks a child adapter from mType, gives it the group's
 * child list and a click handler, and attaches it. setDataToUI later gets that same adapter back
 * from the RecyclerView and passes it mType and the group. The click handler and the child adapter
 * share one list instance, so a position reported by the child adapter indexes straight into it.
 */
package com.mobile.mbank.template.api.finance.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateElementInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.util.HandlerClick;

import java.util.ArrayList;

public class TemplateFinance3Adapter extends TemplateGroupAdapter {
    public TemplateFinance3Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return R.layout.template_finance_item_3;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, final TemplateGroupInfo item) {
        RecyclerView listRv = holder.getView(R.id.rv_template_finance_item_list_3);
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        listRv.setLayoutManager(lm);
        listRv.setItemAnimator(new DefaultItemAnimator());
        // Tells RecyclerView that its own size does not depend on the adapter's contents, so
        // changes to the items do not force a relayout of the list view itself.
        listRv.setHasFixedSize(true);

        TemplateFinance2BaseAdapter adapter = getAdapterByType();
        //这里设置数据
        final ArrayList<TemplateChildInfo> list;
        // A null group, or a null or empty child list, falls back to a new empty list, so the
        // child adapter and the click handler never hold null.
        if (item != null && item.styleInfoList != null && item.styleInfoList.size() > 0) {
            list = item.styleInfoList;
        } else {
            list = new ArrayList<>();
        }
        adapter.setDateList(list, true);
        //Item点击事件
        adapter.setOnItemClickListener(new TemplateFinance2BaseAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Opens the tapped child and then records it with an element built from the screen
                // width minus 15dp, a 100dp value and the position; on a 1080px-wide screen at
                // density 3 that gives 1035 and 300.
                HandlerClick.push(mContext, item.floorType, item.styleType, list.get(position));
                HandlerClick.collectProductInfo(mContext, item, list.get(position), new TemplateElementInfo(DensityUtil.getScreenWidth(mContext) - DensityUtil.dp2px(mContext, 15), DensityUtil.dp2px(mContext, 100), position));
            }
        });
        listRv.setAdapter(adapter);
    }

    /**
     * 根据类型创建适配器
     */
    private TemplateFinance2BaseAdapter getAdapterByType() {
        TemplateFinance2BaseAdapter adapter;
        // Both branches create a TemplateFinance31Adapter with the same item layout, so "01" and
        // every other mType give the same child adapter.
        switch (TemplateFinance3Adapter.this.mType) {
            case "01":
                adapter = new TemplateFinance31Adapter(mContext, R.layout.template_finance_item_3_1);
                break;
            default:
                adapter = new TemplateFinance31Adapter(mContext, R.layout.template_finance_item_3_1);
                break;
        }

        return adapter;
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) {
        RecyclerView listRv = holder.getView(R.id.rv_template_finance_item_list_3);
        // The cast relies on onInitView having attached a TemplateFinance2BaseAdapter to this
        // RecyclerView for the same holder before binding.
        TemplateFinance2BaseAdapter adapter = (TemplateFinance2BaseAdapter) listRv.getAdapter();
        adapter.setData(mType, item);
    }
}
