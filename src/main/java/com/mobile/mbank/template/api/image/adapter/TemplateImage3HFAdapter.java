/*
 * Lays out and binds a row of three images using the template_image_item_3_hf layout; apart from
 * that layout id, its code matches TemplateImage3Adapter. onInitView applies the margins, picks
 * gap mode for the two dividers and sets per-image heights from the first three style entries,
 * keeping the views it finds in fields. setDataToUI reads those fields to load each entry's
 * picture and send its clicks to HandlerClick.push, so it binds nothing unless onInitView has run.
 */
package com.mobile.mbank.template.api.image.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.common.api.utils.ImageUtil;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.util.HandlerClick;

public class TemplateImage3HFAdapter extends TemplateGroupAdapter {
    protected LinearLayout mRootRl;
    protected ImageView mHeadIv1,mHeadIv2,mHeadIv3;
    /**
     * These are the two dividers between neighbouring images, and isGap toggles them as a pair.
     */
    protected View v_divide_ver1,v_divide_ver2;

    public TemplateImage3HFAdapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo groupInfoBean) {
        return R.layout.template_image_item_3_hf;
    }

    @Override
    protected void onInitView(CommonViewHolder commonViewHolder, TemplateGroupInfo groupItem) {
        mRootRl = (LinearLayout) commonViewHolder.getView(R.id.rl_template_image_item_root);
        mHeadIv1 = (ImageView) commonViewHolder.getView(R.id.iv_template_image_item_icon1);
        mHeadIv2 = (ImageView) commonViewHolder.getView(R.id.iv_template_image_item_icon2);
        mHeadIv3 = (ImageView) commonViewHolder.getView(R.id.iv_template_image_item_icon3);
        v_divide_ver1 = commonViewHolder.getView(R.id.v_divide_ver1);
        v_divide_ver2 = commonViewHolder.getView(R.id.v_divide_ver2);
        // Margins are dp strings, and an empty one counts as 0. A non-numeric string makes
        // Float.parseFloat throw.
        int topPaddidng = DensityUtil.dp2px(mContext, Float.parseFloat(TextUtils.isEmpty(groupItem.topMargin) ? "0" : groupItem.topMargin));
        int bottomPaddidng = DensityUtil.dp2px(mContext, Float.parseFloat(TextUtils.isEmpty(groupItem.bottomMargin) ? "0" : groupItem.bottomMargin));
        // Side padding is read from the dp15_5 dimension resource and is used only in gap mode.
        int lifeRightPadding = this.mContext.getResources().getDimensionPixelSize(R.dimen.dp15_5);

        //	isGap	'是否有间隙',（0无 1，有）
        if(!TextUtils.isEmpty(groupItem.isGap)&&"0".equals(groupItem.isGap)){
            // In no-gap mode the side padding is zero and both dividers are GONE, taking no space.
            mRootRl.setPadding(0, topPaddidng, 0, bottomPaddidng);
            v_divide_ver1.setVisibility(View.GONE);
            v_divide_ver2.setVisibility(View.GONE);
        }else{
            // Any isGap other than "0", including empty, keeps the side padding and shows both
            // dividers.
            mRootRl.setPadding(lifeRightPadding, topPaddidng, lifeRightPadding, bottomPaddidng);
            v_divide_ver1.setVisibility(View.VISIBLE);
            v_divide_ver2.setVisibility(View.VISIBLE);
        }
        // 后台返回图片宽高时，按返回的高度设置图片高度
        if (null != groupItem.styleInfoList && groupItem.styleInfoList.size() > 2) {
            // An entry changes its image's height only when it has both picHeight and picWidth.
            // picWidth is only checked; picHeight "80" becomes 80dp in px.
            if(!TextUtils.isEmpty(groupItem.styleInfoList.get(0).picHeight) && !TextUtils.isEmpty(groupItem.styleInfoList.get(0).picWidth)) {
                // The params from the layout are modified in place, so only the height changes.
                ViewGroup.LayoutParams lp = mHeadIv1.getLayoutParams();
                lp.height = DensityUtil.dp2px(mContext, Float.parseFloat(groupItem.styleInfoList.get(0).picHeight));
                mHeadIv1.setLayoutParams(lp);
            }
            if(!TextUtils.isEmpty(groupItem.styleInfoList.get(1).picHeight) && !TextUtils.isEmpty(groupItem.styleInfoList.get(1).picWidth)) {
                ViewGroup.LayoutParams lp = mHeadIv2.getLayoutParams();
                lp.height = DensityUtil.dp2px(mContext, Float.parseFloat(groupItem.styleInfoList.get(1).picHeight));
                mHeadIv2.setLayoutParams(lp);

            }
            if(!TextUtils.isEmpty(groupItem.styleInfoList.get(2).picHeight) && !TextUtils.isEmpty(groupItem.styleInfoList.get(2).picWidth)) {
                ViewGroup.LayoutParams lp = mHeadIv3.getLayoutParams();
                lp.height = DensityUtil.dp2px(mContext, Float.parseFloat(groupItem.styleInfoList.get(2).picHeight));
                mHeadIv3.setLayoutParams(lp);

            }
        }

    }

    @Override
    protected void setDataToUI(CommonViewHolder commonViewHolder, final TemplateGroupInfo item) {
        // The guards grow with the index: image one needs one entry, image two needs two and image
        // three needs three. With two entries, the third image gets no picture or listener.
        if (mHeadIv1 != null && item != null && item.styleInfoList != null && !item.styleInfoList.isEmpty()) {
            mHeadIv1.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Each click hands HandlerClick.push the entry matching that image, together
                    // with the group's floorType and styleType.
                    HandlerClick.push(TemplateImage3HFAdapter.this.mContext,item.floorType,item.styleType,item.styleInfoList.get(0));
                }
            });
            // A null or empty picUrl is passed on as an empty string.
            ImageUtil.loadImage(mHeadIv1, "", TextUtils.isEmpty(item.styleInfoList.get(0).picUrl) ? "" : item.styleInfoList.get(0).picUrl);
        }
        if (mHeadIv2 != null && item != null && item.styleInfoList != null && item.styleInfoList.size() > 1) {
            mHeadIv2.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    HandlerClick.push(TemplateImage3HFAdapter.this.mContext,item.floorType,item.styleType,item.styleInfoList.get(1));
                }
            });
            ImageUtil.loadImage(mHeadIv2, "", TextUtils.isEmpty(item.styleInfoList.get(1).picUrl) ? "" : item.styleInfoList.get(1).picUrl);
        }

        if (mHeadIv3 != null && item != null && item.styleInfoList != null && item.styleInfoList.size() > 2) {
            mHeadIv3.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    HandlerClick.push(TemplateImage3HFAdapter.this.mContext,item.floorType,item.styleType,item.styleInfoList.get(2));
                }
            });
            ImageUtil.loadImage(mHeadIv3, "", TextUtils.isEmpty(item.styleInfoList.get(2).picUrl) ? "" : item.styleInfoList.get(2).picUrl);
        }

    }
}
