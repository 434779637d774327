/*
 * Single-entry group row with two images, two texts and an optional divider, all filled from the
 * first styleInfoList element. onInitView caches the views in fields, and setDataToUI fills
 * whichever were cached last. setDataToUI also gives the main image a square size from the dp80
 * resource plus the group's top and bottom margins. Only the second text is clickable; it forwards
 * the entry with the group's floorType and styleType.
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
import com.mobile.mbank.template.api.common.util.ColorUtil;
import com.mobile.mbank.template.api.common.util.HandlerClick;

public class TemplateImgText7Adapter extends TemplateGroupAdapter {

    /**
     * These fields are overwritten on each onInitView and read by the next setDataToUI.
     */
    private RelativeLayout rl_root;
    private ImageView im_img_text_ic;
    private TextView tv_img_text_desc;
    private TextView tv_img_text_desc_two;
    private View v_divide_hor1;
    private ImageView im_img_text_ic_two;

    public TemplateImgText7Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return R.layout.template_img_text_item_7;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) {
        rl_root = holder.getView(R.id.rl_template_img_text_item_root7);
        im_img_text_ic = holder.getView(R.id.im_img_text_ic);
        im_img_text_ic_two = holder.getView(R.id.im_img_text_ic_two);
        tv_img_text_desc = holder.getView(R.id.tv_img_text_desc);
        tv_img_text_desc_two = holder.getView(R.id.tv_img_text_desc_two);
        v_divide_hor1 = holder.getView(R.id.v_divide_hor1);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateGroupInfo groupItem) {
        // A null group or an empty styleInfoList returns before any view is touched, so the row
        // keeps its previous content.
        if (groupItem == null || groupItem.styleInfoList == null || groupItem.styleInfoList.size() <= 0) {
            return;
        }
        mContext.getResources().getDimensionPixelSize(R.dimen.dp28);
        int dp80 = mContext.getResources().getDimensionPixelSize(R.dimen.dp80);
        // Margins come from dp strings, and a null or empty value counts as 0. For example,
        // topMargin "12" gives a top margin of dp2px(12) pixels.
        int topPaddidng = DensityUtil.dp2px(mContext, Float.parseFloat(TextUtils.isEmpty(groupItem.topMargin) ? "0" : groupItem.topMargin));
        int bottomPaddidng = DensityUtil.dp2px(mContext, Float.parseFloat(TextUtils.isEmpty(groupItem.bottomMargin) ? "0" : groupItem.bottomMargin));
        // A new LayoutParams replaces the image's existing one, so any rules or margins set in the
        // layout file for this image no longer apply.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dp80, dp80);
        lp.setMargins(0, topPaddidng, 0, bottomPaddidng);
        im_img_text_ic.setLayoutParams(lp);
        if (im_img_text_ic != null && !TextUtils.isEmpty(groupItem.styleInfoList.get(0).picUrl)) {
            ImageUtil.loadImage(im_img_text_ic, "", groupItem.styleInfoList.get(0).picUrl);
        }
        // Null or empty texts become empty strings, so a reused row is cleared rather than keeping
        // its old text.
        tv_img_text_desc.setText(TextUtils.isEmpty(groupItem.styleInfoList.get(0).title) ? "" : groupItem.styleInfoList.get(0).title);
        tv_img_text_desc_two.setText(TextUtils.isEmpty(groupItem.styleInfoList.get(0).subTitle) ? "" : groupItem.styleInfoList.get(0).subTitle);
        // The second image loads only when picUrl2 is non-empty; otherwise it keeps its current
        // image.
        if (im_img_text_ic_two != null && !TextUtils.isEmpty(groupItem.styleInfoList.get(0).picUrl2)) {
            ImageUtil.loadImage(im_img_text_ic_two, "", groupItem.styleInfoList.get(0).picUrl2);
        }
        // The divider shows only for isShowLine "1", coloured from divlineColor with "#DDE0E4" as
        // the fallback. Any other value, including null, hides it.
        if(!TextUtils.isEmpty(groupItem.isShowLine) && "1".equals(groupItem.isShowLine)){
            v_divide_hor1.setVisibility(View.VISIBLE);
            v_divide_hor1.setBackgroundColor(ColorUtil.parseColor(groupItem.divlineColor, "#DDE0E4"));
        }else{
            v_divide_hor1.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind, so the click always uses the group from the
        // latest bind.
        tv_img_text_desc_two.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (groupItem.styleInfoList.get(0) != null) {
                    HandlerClick.push(mContext, groupItem.floorType, groupItem.styleType, groupItem.styleInfoList.get(0));
                }
            }
        });
    }
}
