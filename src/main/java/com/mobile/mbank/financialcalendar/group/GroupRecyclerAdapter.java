package com.mobile.mbank.financialcalendar.group;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A list of titled groups shown as one run of rows, the groups in the order of their titles. Each
 * row is its own view type (its position), so a subclass builds each row for its item; the group
 * titles are drawn by GroupItemDecoration above the first row of each group.
 */
public abstract class GroupRecyclerAdapter<P, C> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    private final List<C> mItems = new ArrayList<>();
    private final List<P> mItemGroups = new ArrayList<>();

    public GroupRecyclerAdapter(Context context) {
        mContext = context;
    }

    /** Shows the groups named in titles, in that order; a title given twice shows its group once. */
    public void resetGroups(LinkedHashMap<P, List<C>> groups, List<P> titles) {
        mItems.clear();
        mItemGroups.clear();
        for (P title : titles) {
            List<C> children = groups.get(title);
            if (children == null || mItemGroups.contains(title)) {
                continue;
            }
            for (C child : children) {
                mItems.add(child);
                mItemGroups.add(title);
            }
        }
        notifyDataSetChanged();
    }

    public void clearGroup() {
        mItems.clear();
        mItemGroups.clear();
        notifyDataSetChanged();
    }

    public C getGroupItem(int position) {
        return mItems.get(position);
    }

    /** The title of the group the row belongs to. */
    public P getGroup(int position) {
        return mItemGroups.get(position);
    }

    /** Whether the row is the first of its group. */
    public boolean isGroupStart(int position) {
        return position < mItemGroups.size() && (position == 0 || !mItemGroups.get(position).equals(mItemGroups.get(position - 1)));
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateDefaultViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((CommonViewHolder) holder, getGroupItem(position), position);
    }

    protected abstract RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int type);

    protected abstract void onBindViewHolder(CommonViewHolder holder, C item, int position);
}
