/*
 * Holds the shared state and wiring for the finance row adapters; subclasses only implement
 * setDataToUI. setData stores the group and its first child's recommendation list and then
 * refreshes. Each bind passes the row's product together with that shared group and child to the
 * subclass. Row clicks go to an OnItemClickListener as a plain position.
 */
package com.mobile.mbank.template.api.recommendation.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.mobile.mbank.common.api.adapter.BaseRecyclerViewAdapter;
import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateRecommendationInfo;

import java.util.List;

public abstract class TemplateRecommendationFinance2BaseAdapter extends BaseRecyclerViewAdapter {
    public Context mContext;
    private int mLayoutId;
    protected String mType;
    protected TemplateGroupInfo mGroupItem;
    protected TemplateChildInfo mFaceChildInfo;
    /**
     * This list is null until setData runs, and it is the same list object the group holds.
     */
    protected List<TemplateRecommendationInfo> mRecommendationList;
    protected OnItemClickListener onItemClickListener;

    public TemplateRecommendationFinance2BaseAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.mLayoutId = layoutId;
    }

    @Override
    public CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, int viewType) {
        return CommonViewHolder.createViewHolder(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolderEvent(CommonViewHolder holder, final int position) {
        // Every bind reads mRecommendationList, so binding before setData throws, as does a
        // position past the list's end.
        setDataToUI(holder, mRecommendationList.get(position), position, mFaceChildInfo, mGroupItem);
    }

    protected abstract void setDataToUI(CommonViewHolder holder, TemplateRecommendationInfo item, int position, TemplateChildInfo mFaceChildInfo, TemplateGroupInfo mGroupItem);

    /**
     * The item must be non-null and its styleInfoList non-empty, or this throws before the
     * refresh. Only the first style child is ever used.
     */
    public void setData(String type, TemplateGroupInfo item) {
        mType = type;
        mGroupItem = item;
        mFaceChildInfo = item.styleInfoList.get(0);
        mRecommendationList = item.styleInfoList.get(0).recommendationList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
