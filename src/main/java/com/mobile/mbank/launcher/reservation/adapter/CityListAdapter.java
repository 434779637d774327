/*
 * Lists cities in two row kinds, using a pinyin of "#" to mark the hot-city row. That row holds
 * four city labels, or just a tip when the item's cityId is "-1". Every other item is a plain row
 * that shows its cityName. A tap on a hot-city label stores the label's text as the view tag and
 * passes the row position to the item click listener. scrollToSection jumps to a position through
 * the layout manager given by setLayoutManager.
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

public class CityListAdapter extends BaseRecyclerViewAdapter<City> {

    /**
     * Stays null until setLayoutManager is called, and scrolling is skipped until then.
     */
    private LinearLayoutManager mLayoutManager;

    public void setLayoutManager(LinearLayoutManager layoutManager) {this.mLayoutManager = layoutManager;}

    public CityListAdapter() {

    }

    @Override
    public int getItemViewType(int position) {
        // The base result is not used. A null pinyin would throw here.
        super.getItemViewType(position);
        // Example: an item with pinyin "#" gives type 1, the hot-city row. An item with pinyin "B"
        // gives type 2.
        return getItem(position).pinyin.equals("#") ? 1 : 2;
    }

    @Override
    public void onBindViewHolderEvent(CommonViewHolder holder, final int position) {
        // The item's type decides which views are looked up, so it must match the layout made for
        // the holder.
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
                    // A recycled holder may still hold the hidden state from a "-1" row, so each
                    // view's visibility is reset.
                    tvTips.setVisibility(View.GONE);
                    hotCity1.setVisibility(View.VISIBLE);
                    hotCity2.setVisibility(View.VISIBLE);
                    hotCity3.setVisibility(View.VISIBLE);
                    hotCity4.setVisibility(View.VISIBLE);
                }
                // Each label's text is read when it is clicked, not at bind time, and set as the
                // tag the listener receives.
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
                // Plain rows show the item's cityName field.
                holder.setText(R.id.item_city_name, getItem(position).cityName);
                break;
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, int viewType) {
        // A viewType of 1 makes a hot-city holder, and any other value makes a plain city holder.
        return viewType == 1 ? CommonViewHolder.createViewHolder(parent.getContext(), parent, R.layout.item_hot_city)
                            : CommonViewHolder.createViewHolder(parent.getContext(), parent,R.layout.item_city_default);
    }

    /**
     * Does nothing until a LinearLayoutManager has been supplied. Otherwise it pins the given
     * position to the top edge.
     */
    public void scrollToSection(int section) {
        if (mLayoutManager != null) {
            mLayoutManager.scrollToPositionWithOffset(section, 0);
        }
    }
}
