/*
 * RecyclerView adapter for the child entries of an image and text group, inflating one row layout
 * fixed at construction. Each bind looks up six views by id, fills them from the entry through
 * setDataToUI and attaches a debounced click. The click forwards the entry along with the group's
 * floorType and styleType. The group and type arrive through setData, which must run before a row
 * is clicked, because the click reads mGroupItem.
 */
package com.mobile.mbank.template.api.imgtext.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.mbank.common.api.adapter.BaseRecyclerViewAdapter;
import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.ImageUtil;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.util.HandlerClick;

import java.util.List;

public abstract class TemplateImgText6BaseAdapter extends BaseRecyclerViewAdapter {
    protected String mType;
    private int mLayoutId;
    private Context mContext;
    private List<TemplateChildInfo> mDataList;
    /**
     * Set only by setData; the click handler reads floorType and styleType from it.
     */
    protected TemplateGroupInfo mGroupItem;

    public TemplateImgText6BaseAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    @Override
    public CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, int viewType) {
        return CommonViewHolder.createViewHolder(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolderEvent(CommonViewHolder holder, final int position) {
        // mDataList is reassigned from the base class's mList on every bind. Binding and clicks
        // therefore read mList even after setData has pointed mDataList at styleInfoList.
        mDataList = mList;
        RelativeLayout rootRl = holder.getView(R.id.rl_template_img_text_item_root);
        ImageView iconIv = holder.getView(R.id.iv_template_img_text_item_icon);
        TextView titleTv = holder.getView(R.id.iv_template_img_text_item_title);
        TextView descTv = holder.getView(R.id.iv_template_img_text_item_desc);
        TextView timeTv = holder.getView(R.id.iv_template_img_text_item_time);
        TextView flagTv = holder.getView(R.id.iv_template_img_text_item_flag);
        setDataToUI(rootRl, iconIv, titleTv, descTv, timeTv, flagTv, mDataList.get(position));
        rootRl.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // position is the value captured when this row was bound, so the click sends the
                // entry that sat at that index.
                HandlerClick.push(mContext, mGroupItem.floorType, mGroupItem.styleType, mDataList.get(position));
            }
        });
    }

    /**
     * A null view or a null value is skipped, which lets the different row layouts omit fields. A
     * skipped text keeps whatever the view already showed.
     */
    protected void setDataToUI(RelativeLayout rootRl, ImageView iconIv, TextView titleTv, TextView descTv, TextView timeTv, TextView flagTv, TemplateChildInfo item) {
        if (iconIv != null) {
            ImageUtil.loadImage(iconIv, "", item.picUrl);
        }
        if (titleTv != null && item.title != null) {
            titleTv.setText(item.title);
        }
        if (descTv != null && item.subTitle != null) {
            descTv.setText(item.subTitle);
        }
        if (timeTv != null && item.instructions != null) {
            timeTv.setText(item.instructions);
        }
        if (flagTv != null && item.mchtName != null) {
            flagTv.setText(item.mchtName);
        }
    }

    /**
     * Stores the type and group, points mDataList at the group's styleInfoList, and redraws every
     * row.
     */
    public void setData(String type, TemplateGroupInfo item) {
        mType = type;
        mGroupItem = item;
        mDataList = item.styleInfoList;
        notifyDataSetChanged();
    }



}
