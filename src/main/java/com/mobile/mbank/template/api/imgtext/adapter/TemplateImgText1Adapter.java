/*
 * Adapter for a single-entry image and text row. It picks a left-icon or right-icon layout from
 * the picture position and turns the root's bottom border on or off. Binding the icon and texts
 * and setting up the click are left to the shared base adapter.
 */
package com.mobile.mbank.template.api.imgtext.adapter;

import android.content.Context;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.util.ColorUtil;
import com.mobile.mbank.template.api.imgtext.view.BorderRelativeLayout;

public class TemplateImgText1Adapter extends TemplateImgText1BaseAdapter {

    public TemplateImgText1Adapter(Context context, String type) {
        super(context, type);
    }

    /**
     * picPositionType "1" selects the right-icon layout. "0" and any other value fall back to the
     * left-icon layout. The value must be non-null, because equals is called on it.
     */
    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
//      /styleInfoList/positionType图标位置，0左 1 右
        if (item.picPositionType.equals("0")) {
            return R.layout.template_img_text_item_1;
        } else if (item.picPositionType.equals("1")) {
            return R.layout.template_img_text_item_2;
        }
        return R.layout.template_img_text_item_1;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) {
        // The super call runs first so the base adapter caches its views and installs its click
        // before the border is adjusted.
        super.onInitView(holder, item);
        final BorderRelativeLayout borderRelativeLayout = holder.getView(R.id.rl_template_img_text_item_root);
        // isShowLine "1" enables the border in divlineColor, with "#FFFFFF" as the fallback handed
        // to ColorUtil. "0" disables it. Any other value leaves the border as the layout or an
        // earlier bind left it.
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
