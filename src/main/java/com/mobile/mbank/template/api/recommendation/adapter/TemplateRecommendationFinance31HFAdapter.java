/*
 * Binds one recommended finance product into the same card layout as
 * TemplateRecommendationFinance31Adapter, with the same texts. Its colour scheme is different: the
 * rate text and the balance label get per-type colours. It uses the same base adapter flow, where
 * each bind sets the click listener, fills the texts, then applies the colours chosen for the
 * product type.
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

public class TemplateRecommendationFinance31HFAdapter extends TemplateRecommendationFinance2BaseAdapter {
    public TemplateRecommendationFinance31HFAdapter(Context context, int layoutId) {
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

            // This calls equals on productType itself, so a non-null item with a null productType
            // throws NullPointerException at this point.
            if (item.productType.equals("0001")) {
                tv_finance_rate.setText("七日年化率");
                tv_finance_money.setText(item.riskLevel);
                tv_finance_money_tip.setText("风险等级");
            } else if (item.productType.equals("0002")) {
                tv_finance_rate.setText("到期收益率");
                tv_finance_money_tip.setText("起投金额");
                if (!TextUtils.isEmpty(item.amountLowerLimit)) {
                    // Keeps only the part before the first "."; for example, "500.50" is shown as
                    // "500".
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

            // These are the defaults for types other than "0001" and "0002". Each of those two
            // types replaces all four values with its own set, so each type's colours stay
            // together.
            int template_rect_angle_8 = R.drawable.template_rect_angle_8_1;
            String lbRatioColorStr = "#FF4A12";
            String surplusAmountBackColorStr = "#FFE2D9";
            String surplusAmountColorStr = "#FF4A12";

            if (item.productType.equals("0001")) {
                template_rect_angle_8 = R.drawable.template_rect_angle_8_2;
                lbRatioColorStr = "#FF9D00";
                surplusAmountBackColorStr = "#FFEED1";
                surplusAmountColorStr = "#FF9D00";
            }
            if (item.productType.equals("0002")) {
                template_rect_angle_8 = R.drawable.template_rect_angle_8_3;
                lbRatioColorStr = "#2198FE";
                surplusAmountBackColorStr = "#D9EEFF";
                surplusAmountColorStr = "#2198FE";
            }
            // The colours are applied on every bind so a recycled row never keeps another type's
            // scheme. The balance label gets a flat background colour, not a drawable.
            tv_finance_rate_value.setTextColor(Color.parseColor(lbRatioColorStr));
            tv_balance_amount.setBackgroundColor(Color.parseColor(surplusAmountBackColorStr));
            tv_balance_amount.setTextColor(Color.parseColor(surplusAmountColorStr));
        }
    }
}
