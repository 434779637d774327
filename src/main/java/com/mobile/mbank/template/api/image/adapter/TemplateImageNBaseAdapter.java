/*
 * Base for the horizontal image adapters: it inflates one layout per item, sizes each image from
 * the screen width and mType, loads its picture, and reports taps by position to an
 * OnItemClickListener. The owner must call setData with a type and group before any bind, because
 * binding reads mDataList, mGroupItem and mType. Subclasses can replace setDataToUI to change how
 * a bound item is filled.
 */
package com.mobile.mbank.template.api.image.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.adapter.MultipleRecyclerViewAdapter;
import com.mobile.mbank.common.api.utils.ImageUtil;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.common.api.utils.WindowUtils;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;

import java.math.BigDecimal;
import java.util.List;

/**
 * 多列形式图片的基类
 */
public abstract class TemplateImageNBaseAdapter extends MultipleRecyclerViewAdapter<TemplateChildInfo> {

    private Context mContext;
    /**
     * Same list object as the group's styleInfoList once setData runs.
     */
    private List<TemplateChildInfo> mDataList;
    private int mLayoutId;
    protected TemplateGroupInfo mGroupItem;
    protected String mType;
    private OnItemClickListener onItemClickListener;

    public TemplateImageNBaseAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.mLayoutId = layoutId;
    }

    @Override
    public CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, int viewType) {
        // Every view type inflates the same layout given to the constructor.
        return CommonViewHolder.createViewHolder(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolderEvent(CommonViewHolder holder, final int position) {
        FrameLayout rootRl = holder.getView(R.id.rl_template_image_item_root);
        ImageView iconIv = holder.getView(R.id.iv_template_image_item_icon);

        int divideWidth = mContext.getResources().getDimensionPixelSize(R.dimen.dp15_5);//分割线
        // For "06", each image takes the screen width minus two pads and dp46. Every other type,
        // including null, gets half of the screen minus three pads and dp46. The height always
        // fills the parent, whose height TemplateImageNAdapter.setHeight fixes.
        if (!TextUtils.isEmpty(mType) && "06".equals(mType)) {
            int imWidth = WindowUtils.getScreenWidth(mContext) - divideWidth * 2 - mContext.getResources().getDimensionPixelSize(R.dimen.dp46);//image宽
            ViewGroup.LayoutParams params = iconIv.getLayoutParams();
            params.width = imWidth;
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
            iconIv.setLayoutParams(params);
        } else {
            int imWidthDouble = WindowUtils.getScreenWidth(mContext) - divideWidth * 3 - mContext.getResources().getDimensionPixelSize(R.dimen.dp46);//image宽
            // The width is rounded half-up to three places, then intValue cuts it, so 402.5
            // becomes 402.
            BigDecimal imWidth = new BigDecimal(String.valueOf(imWidthDouble)).divide(new BigDecimal("2"), 3, BigDecimal.ROUND_HALF_UP);
            ViewGroup.LayoutParams params = iconIv.getLayoutParams();
            params.width = imWidth.intValue();
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
            iconIv.setLayoutParams(params);
        }

        iconIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (onItemClickListener != null) {
                    // With no listener set, a tap does nothing.
                    onItemClickListener.onClick(position);
                }
            }
        });
        // Positions past the end of the list are sized and made clickable but get no image.
        if (mDataList.size() > position) {
            setDataToUI(rootRl, iconIv, mDataList.get(position), position);
        }
    }

    protected void setDataToUI(FrameLayout rootRl, ImageView iconIv, TemplateChildInfo item, int position) {
        if (iconIv != null && mGroupItem.styleInfoList != null) {
            // The URL is read from the group's styleInfoList at this position. An empty picUrl is
            // passed on as "".
            ImageUtil.loadImage(iconIv, "", TextUtils.isEmpty(mGroupItem.styleInfoList.get(position).picUrl) ? "" : mGroupItem.styleInfoList.get(position).picUrl);
        }
    }

    @Override
    public int getMultipleView(int position) {
        // Each position reports its own number as its view type.
        return position;
    }

    public void setData(String type, TemplateGroupInfo item) {
        this.mType = type;
        this.mGroupItem = item;
        this.mDataList = item.styleInfoList;
        // A full rebind reapplies the widths for the new type and reloads every image.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
