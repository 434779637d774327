/*
 * Binds a list of TemplateProductInfo entries into grid cells, each inflated from the layout id
 * given to the constructor. For each position, onBindViewHolderEvent reads the inherited mList as
 * the product list and sizes the root frame when there are exactly four entries. It then stores
 * the product as a tag, fills the icon and title through setDataToUI, and routes clicks on the
 * root frame to the listener set by setItemClickListener. Subclasses can override setDataToUI to
 * use the hot badge and dot views, which the base version leaves alone.
 */
package com.mobile.mbank.template.api.grid.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.mbank.common.api.adapter.BaseRecyclerViewAdapter;
import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.common.api.utils.ImageUtil;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateProductInfo;
import com.mobile.mbank.template.api.common.util.OnItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TemplateHFGridDataAdapter extends BaseRecyclerViewAdapter {


    protected TemplateGroupInfo mGroupItem;
    private Context mContext;
    private int mLayoutId;
    private OnItemClickListener mItemClickListener;
    /**
     * Reassigned from mList on every bind, so it tracks whatever list the base adapter holds at
     * that moment.
     */
    private List<TemplateProductInfo> mDataList;

    public TemplateHFGridDataAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.mLayoutId = layoutId;
    }


    @Override
    public CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, int viewType) {
        return CommonViewHolder.createViewHolder(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolderEvent(CommonViewHolder holder, final int position) {
        mDataList = (List<TemplateProductInfo>)mList;
        FrameLayout rootFl = holder.getView(R.id.rl_template_grid_item_01_parent);
        if (mDataList!=null&&mDataList.size()>0){
            // Only a four-entry list splits the screen width evenly, e.g. a 1080 px wide screen
            // gives 1080 / 4 = 270 px per cell; any other count keeps the width from the layout.
            if (mDataList.size() == 4){
                ViewGroup.LayoutParams layoutParams = rootFl.getLayoutParams();
                layoutParams.width = DensityUtil.getScreenWidth(mContext) / mDataList.size();
                rootFl.setLayoutParams(layoutParams);
            }
        }
        ImageView iconIv = holder.getView(R.id.grid_item_iv);//获取图片
        TextView titleTv = holder.getView(R.id.grid_item_tv);//获取标题
        ImageView ivHot = holder.getView(R.id.hf_grid_hot);
        CircleImageView civDot = holder.getView(R.id.hf_grid_dot);
        if (mList != null && mList.size() > 0) {
            // The click handler below passes the clicked frame's view.getTag() to the listener, so
            // it depends on this tag holding the product for this position.
            holder.setTag(rootFl.getId(),mDataList.get(position));//将每个item和里面的view都绑定上数据
            setDataToUI(rootFl, iconIv, titleTv, ivHot, civDot, position, mDataList.get(position));//为控件赋值
            rootFl.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(view, view.getTag());
                    }
                }
            });
        }
    }


    /**
     * 方便重写
     */
    protected void setDataToUI(FrameLayout rootFl, ImageView iconIv, TextView titleTv, ImageView ivHot, CircleImageView civDot, int position, TemplateProductInfo item) {
        // An empty icon URL or title leaves that view unchanged, so a recycled cell can keep what
        // it showed for an earlier product.
        if (iconIv != null && !TextUtils.isEmpty(item.IconX2)) {
            ImageUtil.loadImage(iconIv, "", item.IconX2);
        }
        if (titleTv != null && !TextUtils.isEmpty(item.menuName)) {
            titleTv.setText(item.menuName);
        }
    }


    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}
