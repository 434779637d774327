/*
 * Adapter for a single-entry image and text row of style 5. Layout item_5 is used for a left icon
 * and item_12 for a right icon. The root's bottom border is toggled from the group's line
 * settings, while icon sizing, text binding and the click come from the shared base adapter.
 */
package com.mobile.mbank.template.api.imgtext.adapter;

import android.content.Context;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.util.ColorUtil;
import com.mobile.mbank.template.api.imgtext.view.BorderRelativeLayout;

public class TemplateImgText5Adapter extends TemplateImgText1BaseAdapter {

    public TemplateImgText5Adapter(Context context, String type) {
        super(context, type);
    }

    /**
     * picPositionType "1" returns the right-icon layout. "0" and any unlisted value return the
     * left-icon layout. The value must not be null, since equals is called on it.
     */
    @Override
    protected int getItemLayoutId(TemplateGroupInfo info) {
        //      /styleInfoList/positionType图标位置，0左 1 右
        if (info.picPositionType.equals("0")) {
            return R.layout.template_img_text_item_5;
        } else if (info.picPositionType.equals("1")) {
            return R.layout.template_img_text_item_12;
        }
        return R.layout.template_img_text_item_5;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) {
        // The base call must come first so its cached views and click listener are in place before
        // the border is configured.
        super.onInitView(holder, item);
        final BorderRelativeLayout borderRelativeLayout = holder.getView(R.id.rl_template_img_text_item_root);
        // isShowLine "1" draws the bottom border in divlineColor, with "#FFFFFF" passed as the
        // fallback. "0" removes it. Any other value leaves the border state unchanged from the
        // layout or a previous bind.
        if (item.isShowLine.equals("0")) {
            borderRelativeLayout.setNeedBottomBorder(false);
        } else if (item.isShowLine.equals("1")) {
            borderRelativeLayout.setNeedBottomBorder(true);
            borderRelativeLayout.setBorderColor(ColorUtil.parseColor(item.divlineColor, "#FFFFFF"));
        }
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) {
        super.setDataToUI(holder, item);
    }

}
