/*
 * Binds one product card for a finance row adapter, using the same field mapping as the list-style
 * row: fieldset1 to the name, fieldset2 to the rate value and fieldset3 to the rate text. Instead
 * of building tags at bind time, it reuses three fixed tag views from the layout and hides each
 * one whose field is empty. The group argument is not read.
 */
package com.mobile.mbank.template.api.finance.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;

/**
 * 理财模板三
 */
public class TemplateFinance31Adapter extends TemplateFinance2BaseAdapter {

    public TemplateFinance31Adapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateChildInfo item, final int position, TemplateGroupInfo groupItem) {
        CardView rootView = holder.getView(R.id.root_template_finance_item_3_1);
        TextView tv_finance_rate_value = holder.getView(R.id.tv_finance_rate_value);
        TextView tv_finance_rate = holder.getView(R.id.tv_finance_rate);
        TextView tv_finance_name = holder.getView(R.id.tv_finance_name);
        LinearLayout ll_finance_tag = holder.getView(R.id.ll_finance_tag);
        TextView tv_finance_tag_1 = holder.getView(R.id.tv_finance_tag_1);
        TextView tv_finance_tag_2 = holder.getView(R.id.tv_finance_tag_2);
        TextView tv_finance_tag_3 = holder.getView(R.id.tv_finance_tag_3);
        // The click is wired before the null check, so a card with a null item still reports its
        // position to the listener when one is set.
        rootView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position);
                }
            }
        });

        // Data binding
        if (item != null) {
            // A null item skips all binding, leaving the card's text and tag visibility from its
            // previous use.
            tv_finance_name.setText(TextUtils.isEmpty(item.fieldset1) ? "" : item.fieldset1);
            tv_finance_rate_value.setText(TextUtils.isEmpty(item.fieldset2) ? "" : item.fieldset2);
            tv_finance_rate.setText(TextUtils.isEmpty(item.fieldset3) ? "" : item.fieldset3);
            // Each tag slot maps to one field: fieldset8, fieldset4 and fieldset7 in that order.
            // GONE frees a hidden tag's space, so with fieldset8 empty and fieldset4 "A", the "A"
            // tag sits first among the visible tags.
            if (!TextUtils.isEmpty(item.fieldset8)) {
                tv_finance_tag_1.setText(item.fieldset8);
                tv_finance_tag_1.setVisibility(View.VISIBLE);
            } else {
                tv_finance_tag_1.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.fieldset4)) {
                tv_finance_tag_2.setText(item.fieldset4);
                tv_finance_tag_2.setVisibility(View.VISIBLE);
            } else {
                tv_finance_tag_2.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.fieldset7)) {
                tv_finance_tag_3.setText(item.fieldset7);
                tv_finance_tag_3.setVisibility(View.VISIBLE);
            } else {
                tv_finance_tag_3.setVisibility(View.GONE);
            }
        }
    }
}
