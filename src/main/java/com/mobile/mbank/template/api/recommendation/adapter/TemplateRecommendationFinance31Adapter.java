/*
 * Binds one recommended finance product into a card that shows the product name, the rate value
 * and label, and an amount field with its caption. It also gives the card a background drawable
 * chosen by productType. Rows are bound through the shared base adapter, and clicks pass the row
 * position to its listener. The group and child parameters are not read here.
 */
package com.mobile.mbank.template.api.recommendation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateRecommendationInfo;

public class TemplateRecommendationFinance31Adapter extends TemplateRecommendationFinance2BaseAdapter {
    public TemplateRecommendationFinance31Adapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateRecommendationInfo item, int position, TemplateChildInfo mFaceChildInfo, TemplateGroupInfo mGroupItem) {
        View root_template_finance_item_3_1 = holder.getView(R.id.root_template_finance_item_3_1);
        TextView tv_finance_rate_value = holder.getView(R.id.tv_finance_rate_value);
        TextView tv_finance_rate = holder.getView(R.id.tv_finance_rate);
        TextView tv_finance_name = holder.getView(R.id.tv_finance_name);
        TextView tv_finance_money = holder.getView(R.id.tv_finance_money);
        TextView tv_balance_amount = holder.getView(R.id.tv_balance_amount);
        TextView tv_finance_money_tip = holder.getView(R.id.tv_finance_money_tip);
        // A new listener replaces the old one on every bind. Clicks forward the bound position
        // only when a listener has been set.
        root_template_finance_item_3_1.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (null != onItemClickListener) {
                    onItemClickListener.onClick(position);
                }
            }
        });
        if (null != item) {
            tv_finance_name.setText(TextUtils.isEmpty(item.productName) ? "" : item.productName);
            tv_finance_rate_value.setText(TextUtils.isEmpty(item.productRateNumber) ? "" : item.productRateNumber);

            // Comparing against the literal first means a null productType falls through to the
            // last branch, not an exception.
            if ("0001".equals(item.productType)) {
                tv_finance_rate.setText("七日年化率");
                // For type "0001", the money field shows riskLevel under a risk-level caption, not
                // an amount.
                tv_finance_money.setText(item.riskLevel);
                tv_finance_money_tip.setText("风险等级");
            } else if ("0002".equals(item.productType)) {
                tv_finance_rate.setText("到期收益率");
                tv_finance_money_tip.setText("起投金额");
                if (!TextUtils.isEmpty(item.amountLowerLimit)) {
                    // Drops everything from the first "." onward. For example, "1000.00" shows
                    // "1000" and ".5" shows an empty string.
                    if (item.amountLowerLimit.contains(".")) {
                        tv_finance_money.setText(item.amountLowerLimit.substring(0, item.amountLowerLimit.indexOf(".")));
                    } else {
                        tv_finance_money.setText(item.amountLowerLimit);
                    }
                } else {
                    tv_finance_money.setText("");
                }
            } else {
                tv_finance_rate.setText("七日年化率");
                tv_finance_money_tip.setText("起投金额");
                if (!TextUtils.isEmpty(item.amountLowerLimit)) {
                    if (item.amountLowerLimit.contains(".")) {
                        tv_finance_money.setText(item.amountLowerLimit.substring(0, item.amountLowerLimit.indexOf(".")));
                    } else {
                        tv_finance_money.setText(item.amountLowerLimit);
                    }
                } else {
                    tv_finance_money.setText("");
                }
            }

            // These are the defaults for any type other than "0001" or "0002". Those two types
            // replace only the two drawables, and all three cases use the same two colours.
            int template_rect_angle_8 = R.drawable.template_rect_angle_8_3;
            String lbRatioColorStr = "#FF4A12";
            int template_rect_angle_bottom_4 = R.drawable.template_rect_angle_bottom_4_3;
            String surplusAmountColorStr = "#FFFFFF";
            if ("0001".equals(item.productType)) {
                template_rect_angle_8 = R.drawable.template_rect_angle_8_2;
                lbRatioColorStr = "#FF4A12";
                template_rect_angle_bottom_4 = R.drawable.template_rect_angle_bottom_4_2;
                surplusAmountColorStr = "#FFFFFF";
            }
            if ("0002".equals(item.productType)) {
                template_rect_angle_8 = R.drawable.template_rect_angle_8_1;
                lbRatioColorStr = "#FF4A12";
                template_rect_angle_bottom_4 = R.drawable.template_rect_angle_bottom_4_1;
                surplusAmountColorStr = "#FFFFFF";
            }
            // The card background and the balance label's bottom drawable are set on every bind,
            // so a recycled card always matches the current type.
            root_template_finance_item_3_1.setBackgroundDrawable(mContext.getResources().getDrawable(template_rect_angle_8));
            tv_finance_rate_value.setTextColor(Color.parseColor(lbRatioColorStr));
            tv_balance_amount.setBackgroundDrawable(mContext.getResources().getDrawable(template_rect_angle_bottom_4));
            tv_balance_amount.setTextColor(Color.parseColor(surplusAmountColorStr));
        }
    }
}
