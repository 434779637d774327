/*
 * Group-aware list adapter that passes each row to a per-event-type CalendarGroupAdapter. When a
 * view holder is created, the group item for the given view type selects a delegate from
 * CalendarAdapterFactory, and that delegate builds the holder. On bind, the delegate is read back
 * from the row view's calendar_template_adapter tag, so it must be stored there when the holder is
 * created. Data comes in through setDataList as ordered groups.
 */
package com.mobile.mbank.financialcalendar.data;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.financialcalendar.R;
import com.mobile.mbank.financialcalendar.group.GroupRecyclerAdapter;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Description: 日历Adapter（context + dataList）
 *
 */

public class CalendarAdapter extends GroupRecyclerAdapter<String, TemplateDataInfo> {
    private RequestManager mLoader;
    private Context mContext;

    public CalendarAdapter(Context context) {
        super(context);
        this.mContext = context;
        mLoader = Glide.with(context.getApplicationContext());
    }

    /**
     * Keys of groups are the group titles and headerData gives the header order; LinkedHashMap
     * keeps each group's rows in insertion order.
     */
    public void setDataList(LinkedHashMap<String, List<TemplateDataInfo>> groups,
                            List<String> headerData) {
        resetGroups(groups, headerData);

    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // The view type is used as the argument to getGroupItem to find the item whose event type
        // picks the delegate.
        TemplateDataInfo child = getGroupItem(viewType);
        CalendarGroupAdapter adapter = CalendarAdapterFactory
                .getAdapter(child.getEventTypeId(), mContext);
        // The factory returns null if reflection fails, and this call would then throw.
        return adapter.onCreateViewHolder(parent, child);
    }

    @Override
    protected void onBindViewHolder(CommonViewHolder holder, TemplateDataInfo item, int position) {
        // Reuses the delegate stored on the row view at creation instead of asking the factory
        // again on every bind.
        CalendarGroupAdapter adapter = (CalendarGroupAdapter) holder.getConvertView().getTag(R.id.calendar_template_adapter);
        adapter.onBindViewHolder(holder ,item);
    }
}
