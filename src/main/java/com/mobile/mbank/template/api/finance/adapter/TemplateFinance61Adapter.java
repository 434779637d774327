/*
 * Binds one finance child into a single row of a child list. fieldset8, fieldset1, fieldset2 and
 * fieldset3 fill the highlight, product name, rate value and rate text views. A tap on the row
 * reports only its position to the inherited onItemClickListener, and the owner of the list maps
 * that position back to its child.
 */
package com.mobile.mbank.template.api.finance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;

public class TemplateFinance61Adapter extends TemplateFinance2BaseAdapter {
    public TemplateFinance61Adapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateChildInfo item, final int position, TemplateGroupInfo templateGroupInfo) {
        //holder
        LinearLayout rootView = holder.getView(R.id.root_template_finance_item_6_1);
        TextView tv_item_highlight = holder.getView(R.id.tv_finance_item_highlight);
        TextView tv_item_productName = holder.getView(R.id.tv_finance_item_productName);
        TextView tv_item_rateValue = holder.getView(R.id.tv_finance_item_rateValue);
        TextView tv_item_rate = holder.getView(R.id.tv_finance_item_rate);

        // The listener is set before the null check, so a row whose item is null still reports
        // taps; nothing is sent if no listener has been registered.
        rootView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position);
                }
            }
        });

        // A null item leaves the four texts as the recycled views last showed them; null or empty
        // fields are shown as empty strings.
        if(item != null){
            tv_item_highlight.setText(TextUtils.isEmpty(item.fieldset8) ? "" : item.fieldset8);
            tv_item_productName.setText(TextUtils.isEmpty(item.fieldset1) ? "" : item.fieldset1);
            tv_item_rateValue.setText(TextUtils.isEmpty(item.fieldset2) ? "" : item.fieldset2);
            tv_item_rate.setText(TextUtils.isEmpty(item.fieldset3) ? "" : item.fieldset3);
        }
    }
}
