/*
 * Abstract RecyclerView adapter for to-do rows inside a card. setData stores the type and group
 * and copies the first style child's to-do list into mDataList, then notifies the view. Each bind
 * passes the group, the item at that position and the position to the subclass's setDataToUI.
 * Every row is inflated from the single layout id given to the constructor.
 */
package com.mobile.mbank.template.api.todo.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.mobile.mbank.common.api.adapter.BaseRecyclerViewAdapter;
import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateToDoInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class TemplateToDoBaseAdapter extends BaseRecyclerViewAdapter {

    protected String mType;
    protected TemplateGroupInfo mGroupItem;
    /**
     * Replaced in place by setData and indexed by adapter position in onBindViewHolderEvent.
     */
    protected List<TemplateToDoInfo> mDataList = new ArrayList<>();
    public Context mContext;

    private int mLayoutId;
    protected OnItemClickListener onItemClickListener;

    public TemplateToDoBaseAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    @Override
    public CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, int viewType) {
        return CommonViewHolder.createViewHolder(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolderEvent(CommonViewHolder holder, int position) {
        // position indexes mDataList directly, so the row count must match the size of mDataList.
        setDataToUI(holder, mGroupItem, mDataList.get(position), position);
    }


    public void setData(String type, TemplateGroupInfo groupItem) {
        this.mType = type;
        this.mGroupItem = groupItem;

        // Cleared before any check, so a null group, an empty style list or a null first child all
        // leave the adapter with no items.
        mDataList.clear();

        if (groupItem != null && groupItem.styleInfoList != null && groupItem.styleInfoList.size() > 0
                && groupItem.styleInfoList.get(0) != null) {

            TemplateChildInfo childInfo = groupItem.styleInfoList.get(0);
            if (childInfo.templateToDoList != null && childInfo.templateToDoList.size() > 0) {

                mDataList.addAll(childInfo.templateToDoList);
            }
        }
        notifyDataSetChanged();
    }

    protected abstract void setDataToUI(CommonViewHolder holder, TemplateGroupInfo groupItem, TemplateToDoInfo item, int position);

    /**
     * Gets the row position on click. The listener is kept in a protected field so subclasses can
     * call it.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }
}
