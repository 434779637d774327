/*
 * Binds one recommended finance product into a row of the vertical list that
 * TemplateRecommendationFinance2Adapter builds. The inherited base adapter calls setDataToUI for
 * each row with the shared group item. The method sets the name and rate, picks the rate label
 * from productType, hides the divider when the group asks, and rebuilds the tag row with
 * code-built TextViews. Their style depends on the group's noteType.
 */
package com.mobile.mbank.template.api.recommendation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateRecommendationInfo;

import java.util.ArrayList;
import java.util.List;

public class TemplateRecommendationFinance22Adapter extends TemplateRecommendationFinance2BaseAdapter {
    public TemplateRecommendationFinance22Adapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateRecommendationInfo item, int position, TemplateChildInfo mFaceChildInfo, TemplateGroupInfo mGroupItem) {
        RelativeLayout root_template_finance_item_2_2 = holder.getView(R.id.root_template_finance_item_2_2);
        TextView tv_finance_rate_value = holder.getView(R.id.tv_finance_rate_value);
        TextView tv_finance_rate = holder.getView(R.id.tv_finance_rate);
        TextView tv_finance_name = holder.getView(R.id.tv_finance_name);
        LinearLayout ll_finance_tag = holder.getView(R.id.ll_finance_tag);
        TextView tv_finance_tag_1 = holder.getView(R.id.tv_finance_tag_1);
        TextView tv_finance_tag_2 = holder.getView(R.id.tv_finance_tag_2);
        TextView tv_finance_tag_3 = holder.getView(R.id.tv_finance_tag_3);

        View view_divider_line1 = holder.getView(R.id.view_divider_line1);

        // A new listener replaces the old one on every bind, so a recycled row reports the
        // position it was last bound to. Nothing happens if no item click listener has been set.
        root_template_finance_item_2_2.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (null != onItemClickListener) {
                    onItemClickListener.onClick(position);
                }
            }
        });
        // With a null group or null item, only the click listener is set, and the texts keep
        // whatever an earlier bind left in the recycled row.
        if (null != mGroupItem && null != item) {
            // Only an isShowLine of exactly "0" hides the divider; any other value leaves its
            // visibility as it already was.
            if(!TextUtils.isEmpty(mGroupItem.isShowLine)){
                if("0".equals(mGroupItem.isShowLine)){
                    view_divider_line1.setVisibility(View.GONE);
                }
            }
            // Null or empty product fields become "", so a recycled row never keeps an earlier
            // product's text.
            tv_finance_name.setText(TextUtils.isEmpty(item.productName) ? "" : item.productName);
            tv_finance_rate_value.setText(TextUtils.isEmpty(item.productRateNumber) ? "" : item.productRateNumber);
            // Only "0002" gets the yield-to-maturity label. Every other type, known or not, and
            // a missing one get the seven-day label.
            if ("0001".equals(item.productType)) {
                tv_finance_rate.setText("七日年化率");
            } else if ("0002".equals(item.productType)) {
                tv_finance_rate.setText("到期收益率");
            } else {
                tv_finance_rate.setText("七日年化率");
            }

            String tag = "";
            // This second pass sets the label again for the cases that carry a tag. For example,
            // type "0002" with amountLowerLimit "1000" gives the tag "1000元起购". Type "0000" uses
            // riskLevel, and a null riskLevel leaves the tag null, which TextUtils.isEmpty treats
            // as empty.
            if ("0000".equals(item.productType) || ("0001".equals(item.productType) && !TextUtils.isEmpty(item.riskLevel))) {
                tv_finance_rate.setText("七日年化率");
                tag = item.riskLevel;
            } else if ("0002".equals(item.productType) && !TextUtils.isEmpty(item.amountLowerLimit)) {
                tv_finance_rate.setText("到期收益率");
                tag = item.amountLowerLimit + "元起购";
            }
            // An empty tag leaves the tag row empty.
            ll_finance_tag.removeAllViews();
            if (!TextUtils.isEmpty(tag)) {
                // The tag string only decides whether the row is filled. The list itself holds
                // riskLevel alone when it is present, so a "0002" product with no risk level gets
                // no tag views.
                List<String> tags = new ArrayList<>();
                if (!TextUtils.isEmpty(item.riskLevel)) {
                    tags.add(item.riskLevel);
                }
                // When noteType is "2", tags are drawn as 11sp red text on the tag background with
                // padding. Any other value, including null, gives plain 12sp grey text.
                if (!TextUtils.isEmpty(mGroupItem.noteType) && "2".equals(mGroupItem.noteType)) {
                    ll_finance_tag.removeAllViews();
                    for (int i = 0; i < tags.size(); i++) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Only the second and later tags get a left margin, so the first tag lines
                        // up with the row's left edge.
                        if (i != 0) {
                            layoutParams.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp4), 0, 0, 0);
                        }
                        TextView tv_tag1 = new TextView(mContext);
                        tv_tag1.setText(tags.get(i));
                        tv_tag1.setTextSize(11);
                        tv_tag1.setTextColor(Color.parseColor("#FFD62F43"));
                        tv_tag1.setMaxLines(1);
                        tv_tag1.setEllipsize(TextUtils.TruncateAt.END);
                        tv_tag1.setBackgroundResource(R.drawable.template_finance_item_3_tag_bg);
                        tv_tag1.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.dp4), mContext.getResources().getDimensionPixelSize(R.dimen.dp2), mContext.getResources().getDimensionPixelSize(R.dimen.dp4), mContext.getResources().getDimensionPixelSize(R.dimen.dp1_5));
                        tv_tag1.setLayoutParams(layoutParams);
                        ll_finance_tag.addView(tv_tag1);
                    }
                } else {
                    // The plain style spaces tags by dp7_5 instead of dp4 and sets no background
                    // or padding.
                    ll_finance_tag.removeAllViews();
                    for (int i = 0; i < tags.size(); i++) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        if (i != 0) {
                            layoutParams.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp7_5), 0, 0, 0);
                        }
                        TextView tv_tag1 = new TextView(mContext);
                        tv_tag1.setText(tags.get(i));
                        tv_tag1.setTextSize(12);
                        tv_tag1.setTextColor(Color.parseColor("#FFA2A4A6"));
                        tv_tag1.setMaxLines(1);
                        tv_tag1.setEllipsize(TextUtils.TruncateAt.END);
                        tv_tag1.setLayoutParams(layoutParams);
                        ll_finance_tag.addView(tv_tag1);
                    }
                }
            }
        }
    }
}
