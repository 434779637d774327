/*
 * Shows a grid of product icons. Each cell binds one TemplateProductInfo from the base adapter's
 * list, loads only its IconX2 image, and reports taps to an OnItemClickListener. The host calls
 * setData with a group and setItemClickListener with a listener; binding then runs per cell, with
 * the title and tag views passed as null.
 */
package com.mobile.mbank.template.api.grid.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateProductInfo;
import com.mobile.mbank.template.api.common.util.OnItemClickListener;

import java.util.List;

public class TemplateGridData3Adapter extends BaseRecyclerViewAdapter {

    /**
     * Group last given to setData; kept for subclasses and not read in this class.
     */
    protected TemplateGroupInfo mGroupItem;

    private List<TemplateProductInfo> mDataList;

    private int mLayoutId;

    private Context mContext;

    private OnItemClickListener mItemClickListener;

    public TemplateGridData3Adapter(Context context, int layoutId){
        super();
        mContext = context;
        mLayoutId = layoutId;
    }

    @Override
    public CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, int viewType) {
        return CommonViewHolder.createViewHolder(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolderEvent(CommonViewHolder holder, int position) {
        // The cell's product comes from the base adapter's mList; whatever setData stored in
        // mDataList is replaced here on every bind.
        mDataList = mList;

        RelativeLayout rootRl  = (RelativeLayout)holder.getView(R.id.rl_template_grid_item_03_parent);
        ImageView iconIv  = (ImageView)holder.getView(R.id.grid_item_iv);

        // A null or empty list leaves the cell unbound and without a click listener.
        if (mDataList != null && mDataList.size() > 0) {
            holder.setTag(rootRl.getId(), mDataList.get(position));

            setDataToUI(rootRl, iconIv, null, null, mDataList.get(position));

            rootRl.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(view, view.getTag());
                    }
                }
            });
        }
    }

    protected void setDataToUI(RelativeLayout rootRl, ImageView iconIv,
                TextView titleTv, TextView iconTag, TemplateProductInfo item) {
        // An empty IconX2 leaves the ImageView as it was; no placeholder image is set.
        if (iconIv != null && !TextUtils.isEmpty(item.IconX2)) {
            ImageUtil.loadImage(iconIv, "", item.IconX2);
        }
    }

    public void setData(TemplateGroupInfo item) {
        mGroupItem = item;

        // Only the first style entry's products are used; an empty styleInfoList throws
        // IndexOutOfBoundsException.
        mDataList = item.styleInfoList.get(0).productList;
        notifyDataSetChanged();
    }

    /**
     * 设置监听器
     * @param itemClickListener
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}
