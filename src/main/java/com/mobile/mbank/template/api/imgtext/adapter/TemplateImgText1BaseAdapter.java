/*
 * Shared base for single-entry image and text rows, where the first element of the group's
 * styleInfoList supplies the icon, title, subtitle and instruction text. onInitView looks the
 * views up in the holder, caches them in fields and, for types other than "02", sizes the icon
 * from the entry's dp values. It also installs a debounced click on the root. setDataToUI writes
 * into whichever views onInitView last cached, and subclasses choose the layout and may add border
 * handling.
 */
package com.mobile.mbank.template.api.imgtext.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.common.api.utils.ImageUtil;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.util.HandlerClick;

public abstract  class TemplateImgText1BaseAdapter extends TemplateGroupAdapter {

    /**
     * These fields are shared across binds: each onInitView call overwrites them with the current
     * holder's views, and setDataToUI reads them.
     */
    protected RelativeLayout mRootRl;
    protected ImageView mIconIv;
    protected TextView mTitleTv;
    protected TextView mDescTv;
    protected TextView mTimeTv;

    public TemplateImgText1BaseAdapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected void onInitView(CommonViewHolder holder, final TemplateGroupInfo item) {
        mRootRl = holder.getView(R.id.rl_template_img_text_item_root);
        mIconIv = holder.getView(R.id.iv_template_img_text_item_icon);
        mTitleTv = holder.getView(R.id.iv_template_img_text_item_title);
        mDescTv = holder.getView(R.id.iv_template_img_text_item_desc);
        mTimeTv = holder.getView(R.id.iv_template_img_text_item_time);
        // Type "02" keeps the icon size from the layout. Other types override width and height
        // only where the entry gives a value, converting dp to pixels; for example, picWidth "40"
        // becomes dp2px(40). This path reads styleInfoList.get(0), so the list needs at least one
        // entry.
        if (!mType.equals("02")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIconIv.getLayoutParams();
            if (!TextUtils.isEmpty(item.styleInfoList.get(0).picWidth)) {
                layoutParams.width = DensityUtil.dp2px(mContext, Float.parseFloat(item.styleInfoList.get(0).picWidth));
            }
            if (!TextUtils.isEmpty(item.styleInfoList.get(0).picHeight)) {
                layoutParams.height = DensityUtil.dp2px(mContext, Float.parseFloat(item.styleInfoList.get(0).picHeight));
            }
        }
        // A click forwards the first style entry, if there is one, together with the group's
        // floorType and styleType.
        mRootRl.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (item.styleInfoList != null && item.styleInfoList.size() > 0) {
                    HandlerClick.push(mContext, item.floorType, item.styleType, item.styleInfoList.get(0));
                }
            }
        });
    }

    /**
     * Each text is set only when the entry's value is non-null. A null value leaves whatever text
     * the layout or an earlier bind of a reused view put there.
     */
    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) {
        if (mIconIv != null) {
            ImageUtil.loadImage(mIconIv, "", item.styleInfoList.get(0).picUrl);
        }
        if (mTitleTv != null && item.styleInfoList.get(0).title != null) {
            mTitleTv.setText(item.styleInfoList.get(0).title);
        }
        if (mDescTv != null && item.styleInfoList.get(0).subTitle != null) {
            mDescTv.setText(item.styleInfoList.get(0).subTitle);
        }
        if (mTimeTv != null && item.styleInfoList.get(0).instructions != null) {
            mTimeTv.setText(item.styleInfoList.get(0).instructions);
        }
    }
}
