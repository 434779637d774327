/*
 * Binds one child entry of an installment floor into a horizontal list cell, filling the icon from
 * picUrl, the title from fieldset1 and the description from fieldset2.
 * TemplateInstallment1BaseAdapter sizes the icon, wires the click and picks the item by position
 * before it calls this method.
 */
package com.mobile.mbank.template.api.installment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.ImageUtil;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;

public class TemplateInstallment11Adapter extends TemplateInstallment1BaseAdapter {
    public TemplateInstallment11Adapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void setDataToUI(CommonViewHolder viewHolder, TemplateChildInfo item, final int position, final TemplateGroupInfo mGroup) {
        LinearLayout rlRoot = (LinearLayout) viewHolder.getView(R.id.rl_template_installment_item_root);
        ImageView iv_item_icon = (ImageView) viewHolder.getView(R.id.iv_template_installment_item_icon);
        TextView tv_item_title = (TextView) viewHolder.getView(R.id.tv_template_installment_item_title);
        TextView tv_item_desc = (TextView) viewHolder.getView(R.id.tv_template_installment_item_desc);

        // A null item leaves the recycled cell's views with whatever they showed before.
        if (item != null) {
            // TextUtils.isEmpty is true for both null and "", so a missing field is always passed
            // on or shown as an empty string and never as null.
            ImageUtil.loadImage(iv_item_icon, "", TextUtils.isEmpty(item.picUrl) ? "" : item.picUrl);
            tv_item_title.setText(TextUtils.isEmpty(item.fieldset1) ? "" :item.fieldset1);
            tv_item_desc.setText(TextUtils.isEmpty(item.fieldset2) ? "" :item.fieldset2);
        }
    }


}
