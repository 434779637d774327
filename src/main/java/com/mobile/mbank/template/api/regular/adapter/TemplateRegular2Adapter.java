/*
 * Renders one group as a vertical RecyclerView of product rows. onInitView sizes the list from the
 * child count and attaches an inner row adapter chosen by mType. It routes row taps to
 * HandlerClick.push with the group's floorType and styleType. setDataToUI later takes that inner
 * adapter back from the list and hands it the type and group.
 */
package com.mobile.mbank.template.api.regular.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.util.HandlerClick;

import java.util.ArrayList;

/**
 * 定期理财floor2
 */
public class TemplateRegular2Adapter extends TemplateGroupAdapter {
    public TemplateRegular2Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return R.layout.template_regular_item_2;
    }

    @Override
    protected void onInitView(final CommonViewHolder holder, final TemplateGroupInfo item) {
        RecyclerView listRv = holder.getView(R.id.rv_template_regular_item_list_2);

        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);

        final ArrayList<TemplateChildInfo> list;
        int height;
        // A null group or empty child list still reserves one row's height of dp104. Otherwise the
        // height is dp104 per child, so 3 children give 3 × dp104.
        if (item == null || item.styleInfoList == null || item.styleInfoList.size() <= 0) {
            list = new ArrayList();
            height = mContext.getResources().getDimensionPixelSize(R.dimen.dp104);
        } else {
            list = item.styleInfoList;
            height = mContext.getResources().getDimensionPixelSize(R.dimen.dp104) * item.styleInfoList.size();
        }
        // The list gets an exact height computed from the row count instead of one measured from
        // its content; setHasFixedSize below tells RecyclerView that adapter changes do not alter
        // that size.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        listRv.setLayoutParams(layoutParams);
        listRv.setLayoutManager(lm);
        listRv.setItemAnimator(new DefaultItemAnimator());
        listRv.setHasFixedSize(true);

        TemplateRegular1BaseAdapter adapter = getAdapterByType();
        adapter.setDateList(list, true);
        adapter.setOnItemClickListener(new TemplateRegular1BaseAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // list and item are the ones captured when this holder was initialized, so taps
                // look up children in that list even after setData gives the inner adapter another
                // group.
                HandlerClick.push(mContext, item.floorType, item.styleType, list.get(position));
            }
        });
        listRv.setAdapter(adapter);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) {
        RecyclerView listRv = holder.getView(R.id.rv_template_regular_item_list_2);
        // Depends on onInitView having attached the inner adapter to this same holder's list; if
        // it has not, getAdapter returns null and the setData call throws.
        TemplateRegular1BaseAdapter adapter = (TemplateRegular1BaseAdapter) listRv.getAdapter();
        adapter.setData(mType, item);
    }

    private TemplateRegular1BaseAdapter getAdapterByType() {
        TemplateRegular1BaseAdapter adapter;
        // Every type, "01" included, gets a TemplateRegular21Adapter with the same row layout.
        switch (mType) {
            case "01":
                adapter = new TemplateRegular21Adapter(mContext, R.layout.template_regular_item_2_1);
                break;
            default:
                adapter = new TemplateRegular21Adapter(mContext, R.layout.template_regular_item_2_1);
                break;
        }
        return adapter;
    }
}
