/*
 * Binds one regular-deposit child into a list row and styles the first row differently from the
 * rest. The row's own default background and text colours are captured once and stored as a tag on
 * its root. They are restored at position 0, so a reused row that was painted white gets its
 * first-row look back. Every other position gets a white background and fixed resource colours.
 * The text comes from fieldset1 to fieldset4.
 */
package com.mobile.mbank.template.api.regular.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;

/**
 * Description:定期存款-->菜单样式(样式1)-->1
 */

public class TemplateRegular11Adapter extends TemplateRegular1BaseAdapter {


    public TemplateRegular11Adapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateChildInfo item, int position,TemplateGroupInfo mGroupItem) {
        // The root view's resource id also serves as the key of the tag that holds the saved
        // defaults.
        RelativeLayout root_template_regular_item_1 = (RelativeLayout) holder.getView(R.id.root_template_regular_item_1_1);
        TextView tv_regular_days = (TextView) holder.getView(R.id.tv_regular_days);
        TextView tv_regular_productName = (TextView) holder.getView(R.id.tv_regular_productName);
        TextView tv_regular_rate_value = (TextView) holder.getView(R.id.tv_regular_rate_value);
        TextView tv_regular_rate = (TextView) holder.getView(R.id.tv_regular_rate);
        TextView tv_regular_tag = (TextView) holder.getView(R.id.tv_regular_tag);

        // The layout's default background and colours, kept from this view's first bind.
        Object[] defaults = (Object[]) root_template_regular_item_1.getTag(R.id.root_template_regular_item_1_1);
        // The snapshot is taken only while no tag exists, which is before any styling below has
        // touched this view. So even when the first bind is at a later position, the saved values
        // are the layout defaults and not the white styling.
        if(defaults == null){
            defaults = new Object[]{root_template_regular_item_1.getBackground(), tv_regular_days.getTextColors(),
                    tv_regular_productName.getTextColors(), tv_regular_rate_value.getTextColors(), tv_regular_rate.getTextColors()};
            // setTag with a key needs a resource id as that key, which is why the view id is
            // reused here.
            root_template_regular_item_1.setTag(R.id.root_template_regular_item_1_1, defaults);
        }

        // Position 0 keeps the layout's default background and colours and shows the tag. Every
        // other position gets the white background and explicit text colours and hides the tag.
        if(position == 0){
            //第一项：显示标签
            tv_regular_tag.setVisibility(View.VISIBLE);
            // Restoring is needed because a holder bound at a later position can be reused at
            // position 0 while still carrying the white background and colours.
            root_template_regular_item_1.setBackgroundDrawable((Drawable) defaults[0]);
            tv_regular_days.setTextColor((ColorStateList) defaults[1]);
            tv_regular_productName.setTextColor((ColorStateList) defaults[2]);
            tv_regular_rate_value.setTextColor((ColorStateList) defaults[3]);
            tv_regular_rate.setTextColor((ColorStateList) defaults[4]);
        }else{
            //非第一项：白色背景
            tv_regular_tag.setVisibility(View.GONE);
            root_template_regular_item_1.setBackgroundResource(R.drawable.template_regular_item_1_1_white_bg);

            tv_regular_days.setTextColor(mContext.getResources().getColor(R.color.color_text_1));
            tv_regular_productName.setTextColor(mContext.getResources().getColor(R.color.color_text_2));
            tv_regular_rate_value.setTextColor(mContext.getResources().getColor(R.color.color_text_red_1));
            tv_regular_rate.setTextColor(mContext.getResources().getColor(R.color.color_text_2));
        }

        // A null item leaves the previous text in place, though the styling above has already been
        // applied. Days come from fieldset4, name from fieldset1, rate value from fieldset2 and
        // rate label from fieldset3.
        if(item != null){
            tv_regular_days.setText(TextUtils.isEmpty(item.fieldset4) ? "" : item.fieldset4);
            tv_regular_productName.setText(TextUtils.isEmpty(item.fieldset1) ? "" : item.fieldset1);
            tv_regular_rate_value.setText(TextUtils.isEmpty(item.fieldset2)?"":item.fieldset2);
            tv_regular_rate.setText(TextUtils.isEmpty(item.fieldset3)?"":item.fieldset3);
        }
    }
}
