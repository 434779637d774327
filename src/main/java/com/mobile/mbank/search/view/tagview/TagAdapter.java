/*
 * Feeds CustomUserTagsLayout: each string becomes one inflated item_tag view.
 */
package com.mobile.mbank.search.view.tagview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobile.mbank.search.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One tag view (item_tag) per word.
 */
public class TagAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> data = new ArrayList<>();

    public TagAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list show
     * only after another setData. Passing null empties the adapter.
     */
    public void setData(List<String> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // This notifies registered observers, which makes CustomUserTagsLayout rebuild its tags.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with the parent but without attaching gives the view layout params from the
        // parent, which are MarginLayoutParams for CustomUserTagsLayout.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_tag, parent, false);
        ((TextView) view.findViewById(R.id.tv_search_tag)).setText(getItem(position));
        return view;
    }
}
