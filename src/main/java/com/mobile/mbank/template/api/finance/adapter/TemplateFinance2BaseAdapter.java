/*
 * Base RecyclerView adapter for the rows of a finance group. Every row inflates the single layout
 * id given at construction, and binding passes the row's TemplateChildInfo, its position and the
 * shared group to the subclass's setDataToUI. setData stores the style type and the group and
 * swaps in the group's child list. setOnItemClickListener stores the callback that subclasses fire
 * with a row position.
 */
package com.mobile.mbank.template.api.finance.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.mobile.mbank.common.api.adapter.BaseRecyclerViewAdapter;
import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;

import java.util.List;

public abstract class TemplateFinance2BaseAdapter extends BaseRecyclerViewAdapter {
    public Context mContext;
    private int mLayoutId;
    protected String mType;//样式
    protected OnItemClickListener onItemClickListener;
    protected List<TemplateChildInfo> mDataList;//数据
    protected TemplateGroupInfo mGroupItem;

    public TemplateFinance2BaseAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    @Override
    public CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, int viewType) {
        // viewType is ignored, so all rows share mLayoutId.
        return CommonViewHolder.createViewHolder(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolderEvent(CommonViewHolder holder, int position) {
        // mDataList is assigned only by setData in this class, so binding expects setData to have
        // run first.
        setDataToUI(holder, mDataList.get(position), position, mGroupItem);
    }

    /**
     * 设置数据
     */
    public void setData(String type, TemplateGroupInfo item) {
        mType = type;
        mGroupItem = item;
        // item must be non-null. The group's list is stored directly rather than copied, and
        // notifyDataSetChanged then rebinds the rows.
        mDataList = item.styleInfoList;
        notifyDataSetChanged();
    }

    /**
     * 填充数据
     */
    protected abstract void setDataToUI(CommonViewHolder holder, TemplateChildInfo item, int position, TemplateGroupInfo groupItem);

    /**
     * Item的点击监听
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
