/*
 * Shows the local menu matches of one section as AppMenuBean rows, capped at eight until load-more
 * mode is on. setData sets the items, the image URL prefix and the auto-jump and load-more flags
 * together, then redraws. Every bind forwards those values unchanged to
 * SearchLocakListAdapterViewHolder.
 */
package com.mobile.mbank.search.adapter.txtsearch;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mobile.mbank.common.api.model.AppMenuBean;
import com.mobile.mbank.search.R;
import com.mobile.mbank.search.activity.SearchCommonActivity;
import com.mobile.mbank.search.adapter.txtsearch.viewholder.SearchLocakListAdapterViewHolder;

import java.util.List;

/**
 * 本地列表 Adapter
 */

public class SearchLocalListAdapter extends RecyclerView.Adapter<SearchLocakListAdapterViewHolder> {
    private List<AppMenuBean> mList;
    private String mpsImageUrl;
    private boolean isLoadMore;
    private boolean isAutoJump;
    private SearchCommonActivity mActivity;

    public SearchLocalListAdapter(SearchCommonActivity activity) {
        mActivity = activity;
    }

    @Override
    public int getItemCount() {
        // Example: 12 menus show 8 rows normally and all 12 with isLoadMore; a list that was never
        // set gives 0.
        int count = 0;
        if (isLoadMore) {
            if (mList != null)
                count = mList.size();
        } else {
            if (mList != null)
                count = mList.size() > 8 ? 8 : mList.size();
        }
        return count;
    }

    @Override
    public void onBindViewHolder(SearchLocakListAdapterViewHolder localListAdapterViewHolder, final int position) {
        localListAdapterViewHolder.onBind(mActivity, mList.get(position), mpsImageUrl, position, isAutoJump, isLoadMore);
    }

    @Override
    public SearchLocakListAdapterViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_local_menu, parent, false);
        return new SearchLocakListAdapterViewHolder(inflate);
    }

    public void setData(List<AppMenuBean> mList, String mpsImageUrl, boolean isAutoJump, boolean isLoadMore) {
        this.mList = mList;
        this.mpsImageUrl = mpsImageUrl;
        this.isAutoJump = isAutoJump;
        this.isLoadMore = isLoadMore;
        notifyDataSetChanged();
    }


}
