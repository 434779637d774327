/*
 * Lists cities in two row kinds. An item whose pinyin is "#" becomes a hot-city row with four
 * tappable city labels. Any other item is a plain row that shows its city field. A hot-city item
 * whose cityId is "-1" shows only a tip text. A tap on a hot city puts that label's text into the
 * tapped view's tag and reports the row position to the item click listener, so the listener reads
 * the tag to tell which city was picked. scrollToSection works only after setLayoutManager has
 * been called.
 */
package com.mobile.mbank.launcher.reservation.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.mbank.common.api.adapter.BaseRecyclerViewAdapter;
import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.adapter.RecyclerItemClickListener;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.reservation.model.City;

public class CityCopyListAdapter extends BaseRecyclerViewAdapter<City> {

    /**
     * Set from outside through setLayoutManager. While it is null, scrollToSection does nothing.
     */
    private LinearLayoutManager mLayoutManager;
    public void setLayoutManager(LinearLayoutManager layoutManager) {this.mLayoutManager = layoutManager;}

    public CityCopyListAdapter() {

    }

    @Override
    public int getItemViewType(int position) {
        // The value from the base class is dropped. The type comes only from the item's pinyin,
        // which must not be null.
        super.getItemViewType(position);
        // 1 means a hot-city row and 2 means a plain city row. onCreateViewHolderEvent picks the
        // layout from this value.
        return getItem(position).pinyin.equals("#") ? 1 : 2;
    }

    @Override
    public void onBindViewHolderEvent(CommonViewHolder holder, final int position) {
        // The type is worked out again from the item, so it always matches the layout chosen in
        // onCreateViewHolderEvent.
        switch (getItemViewType(position)){
            case 1:
                final TextView hotCity1 = holder.getView(R.id.tv_hot_city_1);
                final TextView hotCity2 = holder.getView(R.id.tv_hot_city_2);
                final TextView hotCity3 = holder.getView(R.id.tv_hot_city_3);
                final TextView hotCity4 = holder.getView(R.id.tv_hot_city_4);
                TextView tvTips = holder.getView(R.id.tv_tips);
                //cityId 为 -1 时只显示提示
                if(getItem(position).cityId.equals("-1")){
                    tvTips.setVisibility(View.VISIBLE);
                    hotCity1.setVisibility(View.GONE);
                    hotCity2.setVisibility(View.GONE);
                    hotCity3.setVisibility(View.GONE);
                    hotCity4.setVisibility(View.GONE);
                    return;
                }else {
                    // Holders are recycled, so views hidden by a "-1" row must be shown again
                    // here.
                    tvTips.setVisibility(View.GONE);
                    hotCity1.setVisibility(View.VISIBLE);
                    hotCity2.setVisibility(View.VISIBLE);
                    hotCity3.setVisibility(View.VISIBLE);
                    hotCity4.setVisibility(View.VISIBLE);
                }
                // All four labels report the same row position. Only the tag, set at click time
                // from the label's current text, tells them apart.
                hotCity1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecyclerItemClickListener listener = getItemClickListener();
                        v.setTag(hotCity1.getText().toString());
                        if (listener != null){
                            listener.onItemClick(v,position);
                        }
                    }
                });

                hotCity2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecyclerItemClickListener listener = getItemClickListener();
                        v.setTag(hotCity2.getText().toString());
                        if (listener != null){
                            listener.onItemClick(v,position);
                        }
                    }
                });

                hotCity3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecyclerItemClickListener listener = getItemClickListener();
                        v.setTag(hotCity3.getText().toString());
                        if (listener != null){
                            listener.onItemClick(v,position);
                        }
                    }
                });

                hotCity4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecyclerItemClickListener listener = getItemClickListener();
                        v.setTag(hotCity4.getText().toString());
                        if (listener != null){
                            listener.onItemClick(v,position);
                        }
                    }
                });

                break;
            case 2:
                // Plain rows read the item's city field.
                holder.setText(R.id.item_city_name, getItem(position).city);
                break;
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, int viewType) {
        // Only viewType 1 gets the hot-city layout. Every other value falls back to the default
        // city row.
        return viewType == 1 ? CommonViewHolder.createViewHolder(parent.getContext(), parent, R.layout.item_hot_city)
                : CommonViewHolder.createViewHolder(parent.getContext(), parent,R.layout.item_city_default);
    }

    /**
     * The section is an adapter position. An offset of 0 puts that row at the top of the list.
     */
    public void scrollToSection(int section) {
        if (mLayoutManager != null) {
            mLayoutManager.scrollToPositionWithOffset(section, 0);
        }
    }
}
