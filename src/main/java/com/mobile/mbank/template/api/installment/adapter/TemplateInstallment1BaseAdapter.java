/*
 * Provides the shared cell logic for the horizontal installment lists. It inflates one fixed
 * layout per cell, sizes each icon from the screen width, and attaches a click handler only for
 * type "02". The actual field binding is left to subclasses through setDataToUI. Data arrives
 * through setData, which stores the type, the group and the group's child list, then refreshes the
 * list, so setData must be called before any cell is bound.
 */
package com.mobile.mbank.template.api.installment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mobile.mbank.common.api.adapter.BaseRecyclerViewAdapter;
import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.common.api.utils.WindowUtils;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;

import java.math.BigDecimal;
import java.util.List;

public abstract class TemplateInstallment1BaseAdapter extends BaseRecyclerViewAdapter {

    private Context mContext;
    /**
     * Layout resource inflated for every cell, whatever viewType the RecyclerView asks for.
     */
    private int mLayoutId;
    protected TemplateGroupInfo mGroupItem;
    protected String mType;
    /**
     * Holds the same list object as the group's styleInfoList, not a copy, so changes to the
     * group's list show up here.
     */
    private List<TemplateChildInfo> mDataList;
    /**
     * Stays null until setOnItemClickListener is called; a tap with no listener does nothing.
     */
    protected OnItemClickListener onItemClickListener;

    public TemplateInstallment1BaseAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }


    @Override
    public CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, int viewType) {
        return CommonViewHolder.createViewHolder(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolderEvent(CommonViewHolder viewHolder, final int position) {
        // 计算图片大小
        int marginLeftRight = mContext.getResources().getDimensionPixelSize(R.dimen.dp15_5);
        // The icon side is 2/7 of the screen width minus four margins. For example, a 1080 px
        // screen with a 46 px margin gives 1080 − 184 = 896, and 896 / 7 = 128.000 at three
        // decimals with half-up rounding.
        BigDecimal imageHalfWid = new BigDecimal(String.valueOf(WindowUtils.getScreenWidth(mContext) - marginLeftRight * 4))
                .divide(new BigDecimal(String.valueOf(7)), 3, BigDecimal.ROUND_HALF_UP);
        // Doubling 128.000 gives 256, and intValue drops any fraction, so the icon becomes 256 ×
        // 256 px.
        int imageWid = imageHalfWid.multiply(new BigDecimal(String.valueOf(2))).intValue();

        ImageView ivIcon = (ImageView) viewHolder.getView(R.id.iv_template_installment_item_icon);
        ViewGroup.LayoutParams layoutParams = ivIcon.getLayoutParams();
        layoutParams.width = imageWid;
        layoutParams.height = imageWid;
        ivIcon.setLayoutParams(layoutParams);

        // Only type "02" gets a click handler. For other types the root view keeps any listener it
        // already had, and none is set here.
        if (!TextUtils.isEmpty(mType) && "02".equals(mType)) {
            LinearLayout rootll = (LinearLayout) viewHolder.getView(R.id.ll_template_installment_item_root);
            rootll.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(position);
                    }
                }
            });
        }

        // mDataList is filled only by setData, so binding before setData has run has no list to
        // read from.
        setDataToUI(viewHolder, mDataList.get(position), position, mGroupItem);
    }

    protected abstract void setDataToUI(CommonViewHolder holder, TemplateChildInfo item, int position, final TemplateGroupInfo mGroup);

    public void setData(String type, TemplateGroupInfo item) {
        mType = type;
        mGroupItem = item;
        // item must be non-null here, since its list is read with no check.
        mDataList = item.styleInfoList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
