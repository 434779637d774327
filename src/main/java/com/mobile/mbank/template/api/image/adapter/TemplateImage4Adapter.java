/*
 * Shows three images in one template row: onInitView looks up the views, keeps them in fields and
 * sizes them from the group's margins and isGap flag, then setDataToUI loads each picture and
 * attaches a tap handler from the group's styleInfoList. setDataToUI reads the fields that
 * onInitView filled, so onInitView must run first for the same holder. A tap calls
 * HandlerClick.push with the group's floorType and styleType and the tapped child.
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
import com.mobile.mbank.common.api.utils.WindowUtils;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.util.HandlerClick;

import java.math.BigDecimal;

/**
 * 三张图片的模板adapter
 */
public class TemplateImage4Adapter extends TemplateGroupAdapter {

    /**
     * Each onInitView call overwrites these fields with the views of the holder it is given, and
     * setDataToUI then binds whatever they hold.
     */
    protected LinearLayout mRootll;
    protected LinearLayout mRootll2;
    protected ImageView mHeadIv1;
    protected ImageView mHeadIv2;
    protected ImageView mHeadIv3;
    protected View v_divide_ver1;//垂直分割线
    protected View v_divide_ver2;//垂直分割线

    public TemplateImage4Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo info) {
        return R.layout.template_image_item_4;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, final TemplateGroupInfo groupItem) {
        mRootll = holder.getView(R.id.ll_template_image_item_root);
        mRootll2 = holder.getView(R.id.ll_template_image_item_root2);
        mHeadIv1 = holder.getView(R.id.iv_template_image_item_icon1);
        mHeadIv2 = holder.getView(R.id.iv_template_image_item_icon2);
        mHeadIv3 = holder.getView(R.id.iv_template_image_item_icon3);

        v_divide_ver1 = holder.getView(R.id.v_divide_ver1);
        v_divide_ver2 = holder.getView(R.id.v_divide_ver2);

        // Margins are dp strings: null or empty becomes 0, and a non-numeric value makes
        // Float.parseFloat throw NumberFormatException. Both branches below use them as the root's
        // top and bottom padding.
        int topPaddidng = DensityUtil.dp2px(mContext, Float.parseFloat(TextUtils.isEmpty(groupItem.topMargin) ? "0" : groupItem.topMargin));
        int bottomPaddidng = DensityUtil.dp2px(mContext, Float.parseFloat(TextUtils.isEmpty(groupItem.bottomMargin) ? "0" : groupItem.bottomMargin));
        int lifeRightPadding = mContext.getResources().getDimensionPixelSize(R.dimen.dp15_5);
        // Only an isGap of exactly "0" gives the edge-to-edge layout with the dividers hidden;
        // null, empty or any other value takes the padded branch with the dividers shown.
        if (!TextUtils.isEmpty(groupItem.isGap) && "0".equals(groupItem.isGap)) {
            mRootll.setPadding(0, topPaddidng, 0, bottomPaddidng);
            //直接设置图片高度
            v_divide_ver1.setVisibility(View.GONE);
            v_divide_ver2.setVisibility(View.GONE);
            // Height is half the full screen width, so 1080 px gives 540. Integer halving always
            // terminates, so divide needs no scale here, and intValue drops any .5.
            BigDecimal bigCardWidth = new BigDecimal(String.valueOf(WindowUtils.getScreenWidth(mContext)));
            int firstImageWidth = bigCardWidth.divide(new BigDecimal("2")).intValue();//image原高
            //设置image的高度
            ViewGroup.LayoutParams mHeadLayout = mHeadIv1.getLayoutParams();
            mHeadLayout.height = firstImageWidth;
            mHeadIv1.setLayoutParams(mHeadLayout);

            ViewGroup.LayoutParams ll_params = mRootll2.getLayoutParams();
            ll_params.height = firstImageWidth;
            mRootll2.setLayoutParams(ll_params);
        } else {
            mRootll.setPadding(lifeRightPadding, topPaddidng, lifeRightPadding, bottomPaddidng);
            v_divide_ver1.setVisibility(View.VISIBLE);
            v_divide_ver2.setVisibility(View.VISIBLE);

            // Three pad widths come off the screen width before halving. With a 1080 px screen and
            // a 46 px pad, (1080 - 138) / 2 = 471. An odd width such as 941 gives 470.5, which
            // intValue cuts to 470.
            BigDecimal bigCardWidth = new BigDecimal(String.valueOf(WindowUtils.getScreenWidth(mContext) - lifeRightPadding * 3));
            int firstImageWidth = bigCardWidth.divide(new BigDecimal("2")).intValue();//image原高
            //设置image的高度
            ViewGroup.LayoutParams mHeadLayout = mHeadIv1.getLayoutParams();
            mHeadLayout.height = firstImageWidth;
            mHeadIv1.setLayoutParams(mHeadLayout);

            ViewGroup.LayoutParams ll_params = mRootll2.getLayoutParams();
            ll_params.height = firstImageWidth;
            mRootll2.setLayoutParams(ll_params);
        }
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateGroupInfo item) {
        // A slot is bound only when the list has an entry at its index, so a shorter list leaves
        // the later image views as they were. A null or empty picUrl reaches ImageUtil.loadImage
        // as an empty string.
        if (mHeadIv1 != null && item != null && item.styleInfoList != null && item.styleInfoList.size() > 0) {
            mHeadIv1.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    HandlerClick.push(mContext, item.floorType, item.styleType, item.styleInfoList.get(0));
                }
            });
            ImageUtil.loadImage(mHeadIv1, "", TextUtils.isEmpty(item.styleInfoList.get(0).picUrl) ? "" : item.styleInfoList.get(0).picUrl);
        }
        if (mHeadIv2 != null && item != null && item.styleInfoList != null && item.styleInfoList.size() > 1) {
            mHeadIv2.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    HandlerClick.push(mContext, item.floorType, item.styleType, item.styleInfoList.get(1));
                }
            });
            ImageUtil.loadImage(mHeadIv2, "", TextUtils.isEmpty(item.styleInfoList.get(1).picUrl) ? "" : item.styleInfoList.get(1).picUrl);
        }
        if (mHeadIv3 != null && item != null && item.styleInfoList != null && item.styleInfoList.size() > 2) {
            mHeadIv3.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    HandlerClick.push(mContext, item.floorType, item.styleType, item.styleInfoList.get(2));
                }
            });
            ImageUtil.loadImage(mHeadIv3, "", TextUtils.isEmpty(item.styleInfoList.get(2).picUrl) ? "" : item.styleInfoList.get(2).picUrl);
        }
    }

}
