/*
 * Shows four images in one template row, built the same way as the three-image row plus a fourth
 * image and a third divider. onInitView finds the views, stores them in fields, sets the padding
 * and hides or shows the dividers according to isGap, and sizes the first image and the mRootll2
 * row. setDataToUI then fills each image from the matching styleInfoList entry and wires its tap
 * to HandlerClick.push. Because setDataToUI uses the stored fields, it depends on onInitView
 * having run first for the same holder.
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
 * 四张图片的模板adapter
 */
public class TemplateImage5Adapter extends TemplateGroupAdapter {

    /**
     * These are rewritten on every onInitView call, so they always point at the views of the
     * holder that was initialised last.
     */
    protected LinearLayout mRootll;
    protected LinearLayout mRootll2;
    protected ImageView mHeadIv1;
    protected ImageView mHeadIv2;
    protected ImageView mHeadIv3;
    protected ImageView mHeadIv4;
    protected View v_divide_ver1;//垂直分割线
    protected View v_divide_ver2;//垂直分割线
    protected View v_divide_ver3;//垂直分割线

    public TemplateImage5Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo info) {
        return R.layout.template_image_item_5;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, final TemplateGroupInfo groupItem) {
        mRootll = holder.getView(R.id.ll_template_image_item_root);
        mRootll2 = holder.getView(R.id.ll_template_image_item_root2);
        mHeadIv1 = holder.getView(R.id.iv_template_image_item_icon1);
        mHeadIv2 = holder.getView(R.id.iv_template_image_item_icon2);
        mHeadIv3 = holder.getView(R.id.iv_template_image_item_icon3);
        mHeadIv4 = holder.getView(R.id.iv_template_image_item_icon4);

        v_divide_ver1 = holder.getView(R.id.v_divide_ver1);
        v_divide_ver2 = holder.getView(R.id.v_divide_ver2);
        v_divide_ver3 = holder.getView(R.id.v_divide_ver3);

        // Null or empty margins count as 0 dp; any other text must parse as a float, or
        // Float.parseFloat throws NumberFormatException. The pixel values become the root's top
        // and bottom padding.
        int topPaddidng = DensityUtil.dp2px(mContext, Float.parseFloat(TextUtils.isEmpty(groupItem.topMargin) ? "0" : groupItem.topMargin));
        int bottomPaddidng = DensityUtil.dp2px(mContext, Float.parseFloat(TextUtils.isEmpty(groupItem.bottomMargin) ? "0" : groupItem.bottomMargin));
        // Side padding for the gapped layout, and also the gap width subtracted three times from
        // the screen in the else branch.
        int lifeRightPadding = mContext.getResources().getDimensionPixelSize(R.dimen.dp15_5);
        // Only the exact string "0" selects the edge-to-edge branch, which drops the side padding
        // and hides all three dividers; every other value, including null, keeps the padding and
        // shows them.
        if (!TextUtils.isEmpty(groupItem.isGap) && "0".equals(groupItem.isGap)) {
            mRootll.setPadding(0, topPaddidng, 0, bottomPaddidng);
            //直接设置图片高度
            v_divide_ver1.setVisibility(View.GONE);
            v_divide_ver2.setVisibility(View.GONE);
            v_divide_ver3.setVisibility(View.GONE);
            // The whole screen width is halved, so a 1440 px screen gives 720 px. Halving an
            // integer always yields an exact decimal, so this divide never throws.
            BigDecimal bigCardWidth = new BigDecimal(String.valueOf(WindowUtils.getScreenWidth(mContext)));
            int firstImageWidth = bigCardWidth.divide(new BigDecimal("2")).intValue();//image原高
            //设置image的高度
            ViewGroup.LayoutParams mHeadLayout = mHeadIv1.getLayoutParams();
            mHeadLayout.height = firstImageWidth;
            mHeadIv1.setLayoutParams(mHeadLayout);

            // mRootll2 takes the same height as the first image.
            ViewGroup.LayoutParams ll_params = mRootll2.getLayoutParams();
            ll_params.height = firstImageWidth;
            mRootll2.setLayoutParams(ll_params);
        } else {
            mRootll.setPadding(lifeRightPadding, topPaddidng, lifeRightPadding, bottomPaddidng);
            v_divide_ver1.setVisibility(View.VISIBLE);
            v_divide_ver2.setVisibility(View.VISIBLE);
            v_divide_ver3.setVisibility(View.VISIBLE);

            // As in the edge-to-edge case, the height is half a width, but three pads are
            // subtracted first, even though four images are shown. A 1080 px screen with a 46 px
            // pad gives (1080 - 138) / 2 = 471.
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
        // Slot n is filled only if styleInfoList has more than n entries. Views past the end of
        // the list keep their earlier image and listener, and an empty picUrl is passed on as "".
        if (mHeadIv1 != null && item != null && item.styleInfoList != null && item.styleInfoList.size() > 0) {
            mHeadIv1.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // The child is fetched from item's list at tap time, not when the listener is
                    // created.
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

        if (mHeadIv4 != null && item != null && item.styleInfoList != null && item.styleInfoList.size() > 3) {
            mHeadIv4.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    HandlerClick.push(mContext, item.floorType, item.styleType, item.styleInfoList.get(3));
                }
            });
            ImageUtil.loadImage(mHeadIv4, "", TextUtils.isEmpty(item.styleInfoList.get(3).picUrl) ? "" : item.styleInfoList.get(3).picUrl);
        }
    }

}
