/*
 * Hosts a horizontal RecyclerView of regular-deposit cards for one group. onInitView sizes the
 * list from the dp151 dimension, or dp119 when the type is "02". It then picks a child adapter by
 * mType, gives it the group's children and a click listener, and attaches it. setDataToUI later
 * reads that adapter back from the RecyclerView and passes it mType and the group. So setDataToUI
 * depends on onInitView having attached a TemplateRegular1BaseAdapter to the same holder's list.
 */
package com.mobile.mbank.template.api.regular.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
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

/**
 * Description:定期存款-->菜单样式(样式1)
 */

public class TemplateRegular1Adapter extends TemplateGroupAdapter {
    /**
     * Holds the list handed to the child adapter. It is replaced on each onInitView, and the click
     * listener reads items from it.
     */
    ArrayList<TemplateChildInfo> styleInfoList;

    public TemplateRegular1Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo templateGroupInfo) {
        return R.layout.template_regular_item_1;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, final TemplateGroupInfo item) {
        RecyclerView rv_template_regular_item_list = (RecyclerView) holder.getView(R.id.rv_template_regular_item_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        int mHeight = mContext.getResources().getDimensionPixelSize(R.dimen.dp151);
        // Calling equals on mType throws if mType is null. Type "02" matches the taller card
        // layout that getAdapterByType picks for TemplateRegular12Adapter.
        if(mType.equals("02")){
            mHeight = mContext.getResources().getDimensionPixelSize(R.dimen.dp119);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,mHeight);
        rv_template_regular_item_list.setLayoutParams(layoutParams);
        rv_template_regular_item_list.setLayoutManager(linearLayoutManager);
        rv_template_regular_item_list.setItemAnimator(new DefaultItemAnimator());
        rv_template_regular_item_list.setHasFixedSize(true);

        TemplateRegular1BaseAdapter templateRegularAdapter = getAdapterByType();

        // A null or empty child list becomes a new empty list, so the child adapter never receives
        // null.
        if(item != null && item.styleInfoList != null && item.styleInfoList.size()>0){
            styleInfoList = item.styleInfoList;
        }else{
            styleInfoList = new ArrayList<>();
        }

        templateRegularAdapter.setDateList(styleInfoList,true);

        templateRegularAdapter.setOnItemClickListener(new TemplateRegular1BaseAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // push reads item.styleInfoList while collectProductInfo reads the field, and when
                // children exist both are the same list. The element is the screen width minus 15
                // dp, by 100 dp, at the clicked position. If 15 dp is 45 px on a 1080 px screen,
                // the width passed is 1035.
                HandlerClick.push(mContext, item.floorType, item.styleType, item.styleInfoList.get(position));
                HandlerClick.collectProductInfo(mContext, item,styleInfoList.get(position),
                        new TemplateElementInfo(DensityUtil.getScreenWidth(mContext) - DensityUtil.dp2px(mContext,15),
                                DensityUtil.dp2px(mContext,100),
                                position));
            }
        });

        rv_template_regular_item_list.setAdapter(templateRegularAdapter);


    }

    private TemplateRegular1BaseAdapter getAdapterByType() {
        TemplateRegular1BaseAdapter templateRegular1BaseAdapter;
        // Only "02" selects TemplateRegular12Adapter. "03" and every other code, including an
        // empty one, select TemplateRegular11Adapter. A null mType throws in the switch.
        switch (mType){
            case "03":
                templateRegular1BaseAdapter = new TemplateRegular11Adapter(mContext, R.layout.template_regular_item_1_1);
                break;
            case "02":
                templateRegular1BaseAdapter = new TemplateRegular12Adapter(mContext,R.layout.template_regular_item_1_2);
                break;
            default:
                templateRegular1BaseAdapter = new TemplateRegular11Adapter(mContext, R.layout.template_regular_item_1_1);
                break;
        }
        return templateRegular1BaseAdapter;
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) {
        RecyclerView rv_template_regular_item_list = (RecyclerView) holder.getView(R.id.rv_template_regular_item_list);

        // getAdapter returns null if nothing was attached, in which case setData fails. This is
        // why onInitView must run first for this holder.
        TemplateRegular1BaseAdapter templateRegularAdapter = (TemplateRegular1BaseAdapter) rv_template_regular_item_list.getAdapter();

        templateRegularAdapter.setData(mType,item);
    }

}
