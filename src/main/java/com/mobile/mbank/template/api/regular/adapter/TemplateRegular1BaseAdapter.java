/*
 * Binds the rows of a nested product list. The owner calls setData with a type code and a group;
 * setData stores both, keeps the group's styleInfoList as the row data and redraws. Each bind may
 * wire a row tap to OnItemClickListener, then passes the child at that position and the group to
 * the subclass's setDataToUI. Every row is inflated from the layout id given to the constructor.
 */
package com.mobile.mbank.template.api.regular.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mobile.mbank.common.api.adapter.BaseRecyclerViewAdapter;
import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;

import java.util.List;

/**
 * 定期理财基础适配器
 */

public abstract class TemplateRegular1BaseAdapter extends BaseRecyclerViewAdapter {
    /**
     * Stays null until setData runs, and onBindViewHolderEvent indexes into it, so setData must
     * come before any row is bound.
     */
    private List<TemplateChildInfo> mDataList;
    protected TemplateGroupInfo mGroupItem;
    protected String mType;
    private int mLayoutId;
    public Context mContext;
    protected OnItemClickListener onItemClickListener;

    public TemplateRegular1BaseAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.mLayoutId = layoutId;
    }

    @Override
    public CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, int viewType) {
        return CommonViewHolder.createViewHolder(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolderEvent(CommonViewHolder holder, final int position) {
        // Types "02" and "03" look up different root views by id, so the row layout must contain
        // that id; for any other type no listener is added here, and tap handling is left to
        // setDataToUI.
        if (!TextUtils.isEmpty(mType) && "02".equals(mType)) {
            CardView rootView = holder.getView(R.id.root_template_regular_item_1_2);
            rootView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(position);
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(mType) && "03".equals(mType)) {
            RelativeLayout rootView = holder.getView(R.id.root_template_regular_item_1_1);
            rootView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(position);
                    }
                }
            });
        }
        // Runs after the listener setup and gets the same position the listener reports.
        setDataToUI(holder, mDataList.get(position), position, mGroupItem);
    }

    protected abstract void setDataToUI(CommonViewHolder holder, TemplateChildInfo item, int position, TemplateGroupInfo groupItem);

    /**
     * item must not be null, because its styleInfoList is read directly. The list reference is
     * kept as is, and notifyDataSetChanged rebinds the visible rows with the new type.
     */
    public void setData(String type, TemplateGroupInfo item) {
        this.mType = type;
        this.mGroupItem = item;
        this.mDataList = item.styleInfoList;

        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
