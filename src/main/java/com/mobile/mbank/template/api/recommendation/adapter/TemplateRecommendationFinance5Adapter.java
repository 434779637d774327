/*
 * Binds up to three recommended finance products into three cards of one fixed layout. The
 * products come from the first child style of a group. onInitView stores the holder's card and
 * text views in instance fields. setDataToUI then fills card n from recommendation n, setting a
 * type-based tip, the name, the rate label and the rate number, and attaches a click listener that
 * sends the product through HandlerClick. Because the two calls share these fields, setDataToUI
 * relies on onInitView having run for the same holder. Cards past the end of the list keep
 * whatever they showed before.
 */
package com.mobile.mbank.template.api.recommendation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateElementInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateRecommendationInfo;
import com.mobile.mbank.template.api.common.util.HandlerClick;

import java.util.List;

/**
 * Description:理财推荐样式5
 */

public class TemplateRecommendationFinance5Adapter extends TemplateGroupAdapter{

    /**
     * Card containers for the three product slots. A card gets a click listener in setDataToUI
     * only when its slot has a recommendation.
     */
    private CardView card_finance1,card_finance2,card_finance3;

    /**
     * Text views for slot 1. The two lines below hold the same set for slots 2 and 3, numbered
     * like the cards.
     */
    private TextView tv_finance_name1,tv_finance_desc1,tv_finance_rate1,tv_finance_rate_tip1,tv_finance_rate_desc1;
    private TextView tv_finance_name2,tv_finance_desc2,tv_finance_rate2,tv_finance_rate_tip2,tv_finance_rate_desc2;
    private TextView tv_finance_name3,tv_finance_desc3,tv_finance_rate3,tv_finance_rate_tip3,tv_finance_rate_desc3;


    public TemplateRecommendationFinance5Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo templateGroupInfo) {
        // Every group gets the same layout, whatever its content.
        return R.layout.template_hf_finance_item_5;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo groupItem) {
        // Each call overwrites all of the view fields, so they always point at the views of the
        // holder initialised most recently.
        card_finance1 = holder.getView(R.id.card_finance1);
        tv_finance_name1 = holder.getView(R.id.tv_finance_name1);
        tv_finance_desc1 = holder.getView(R.id.tv_finance_desc1);
        tv_finance_rate1 = holder.getView(R.id.tv_finance_rate1);
        tv_finance_rate_tip1 = holder.getView(R.id.tv_finance_rate_tip1);
        tv_finance_rate_desc1 = holder.getView(R.id.tv_finance_rate_desc1);

        card_finance2 = holder.getView(R.id.card_finance2);
        tv_finance_name2 = holder.getView(R.id.tv_finance_name2);
        tv_finance_desc2 = holder.getView(R.id.tv_finance_desc2);
        tv_finance_rate2 = holder.getView(R.id.tv_finance_rate2);
        tv_finance_rate_tip2 = holder.getView(R.id.tv_finance_rate_tip2);
        tv_finance_rate_desc2 = holder.getView(R.id.tv_finance_rate_desc2);

        card_finance3 = holder.getView(R.id.card_finance3);
        tv_finance_name3 = holder.getView(R.id.tv_finance_name3);
        tv_finance_desc3 = holder.getView(R.id.tv_finance_desc3);
        tv_finance_rate3 = holder.getView(R.id.tv_finance_rate3);
        tv_finance_rate_tip3 = holder.getView(R.id.tv_finance_rate_tip3);
        tv_finance_rate_desc3 = holder.getView(R.id.tv_finance_rate_desc3);

    }

    @Override
    protected void setDataToUI(CommonViewHolder holder,final TemplateGroupInfo groupItem) {
        // Only the first child in styleInfoList is read, and any further children are ignored. A
        // null group, or a group with no children, changes nothing on screen.
        if (groupItem != null && groupItem.styleInfoList != null && groupItem.styleInfoList.size() > 0) {

            final TemplateChildInfo templateChildInfo = groupItem.styleInfoList.get(0);
            final List<TemplateRecommendationInfo> recommendationList = templateChildInfo.recommendationList;

            // Each slot has its own size guard. With two recommendations, slots 1 and 2 are bound
            // and slot 3 keeps its old text and listener.
            if(recommendationList != null && recommendationList.size() >0){
                final TemplateRecommendationInfo recommendationInfo1 = recommendationList.get(0);
                // The tip text is chosen from productType rather than taken from a server string.
                updateFinanceTip(recommendationInfo1.productType,tv_finance_name1);
                tv_finance_desc1.setText(TextUtils.isEmpty(recommendationInfo1.productName)?"":recommendationInfo1.productName);
                tv_finance_rate_desc1.setText(TextUtils.isEmpty(recommendationInfo1.productRate)?"":recommendationInfo1.productRate);
                // The "%" sign is removed, so "3.25%" shows as "3.25". A missing productRateNumber
                // shows as empty, like the name and rate fields above.
                tv_finance_rate1.setText(TextUtils.isEmpty(recommendationInfo1.productRateNumber)?"":recommendationInfo1.productRateNumber.replace("%",""));

                // This runs after the productRate text is set on the same view, so the label left
                // on screen is the one chosen by productType. Swapping the two steps would leave
                // productRate showing instead.
                updateFinanceRate(recommendationInfo1.productType,tv_finance_rate_desc1);

                // A click first calls push with the group's floor and style types, then
                // collectProductInfo with an element sized one third of the screen width by 104
                // dp. On a 1080 px wide screen the width passed is 360. The last argument is 0 for
                // all three cards.
                card_finance1.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The listener captures final locals, so each card keeps the product it
                        // was bound with until the next bind replaces the listener.
                        HandlerClick.push(mContext, groupItem.floorType, groupItem.styleType, templateChildInfo, recommendationInfo1);
                        HandlerClick.collectProductInfo(mContext, groupItem,templateChildInfo,recommendationInfo1,
                                new TemplateElementInfo(DensityUtil.getScreenWidth(mContext) / 3,
                                        DensityUtil.dp2px(mContext,104),
                                        0));
                    }
                });
            }

            // Slot 2 repeats the slot 1 steps using list index 1.
            if(recommendationList != null && recommendationList.size() >1){
                final TemplateRecommendationInfo recommendationInfo2 = recommendationList.get(1);
                updateFinanceTip(recommendationInfo2.productType,tv_finance_name2);
                tv_finance_desc2.setText(TextUtils.isEmpty(recommendationInfo2.productName)?"":recommendationInfo2.productName);
                tv_finance_rate_desc2.setText(TextUtils.isEmpty(recommendationInfo2.productRate)?"":recommendationInfo2.productRate);
                tv_finance_rate2.setText(TextUtils.isEmpty(recommendationInfo2.productRateNumber)?"":recommendationInfo2.productRateNumber.replace("%",""));

                updateFinanceRate(recommendationInfo2.productType,tv_finance_rate_desc2);

                card_finance2.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        HandlerClick.push(mContext, groupItem.floorType, groupItem.styleType, templateChildInfo, recommendationInfo2);
                        HandlerClick.collectProductInfo(mContext, groupItem,templateChildInfo,recommendationInfo2,
                                new TemplateElementInfo(DensityUtil.getScreenWidth(mContext) / 3,
                                        DensityUtil.dp2px(mContext,104),
                                        0));
                    }
                });
            }

            // Slot 3 repeats the same steps using list index 2.
            if(recommendationList != null && recommendationList.size() >2){
                final TemplateRecommendationInfo recommendationInfo3 = recommendationList.get(2);
                updateFinanceTip(recommendationInfo3.productType,tv_finance_name3);
                tv_finance_desc3.setText(TextUtils.isEmpty(recommendationInfo3.productName)?"":recommendationInfo3.productName);
                tv_finance_rate_desc3.setText(TextUtils.isEmpty(recommendationInfo3.productRate)?"":recommendationInfo3.productRate);
                tv_finance_rate3.setText(TextUtils.isEmpty(recommendationInfo3.productRateNumber)?"":recommendationInfo3.productRateNumber.replace("%",""));

                updateFinanceRate(recommendationInfo3.productType,tv_finance_rate_desc3);

                card_finance3.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        HandlerClick.push(mContext, groupItem.floorType, groupItem.styleType, templateChildInfo, recommendationInfo3);
                        HandlerClick.collectProductInfo(mContext, groupItem,templateChildInfo,recommendationInfo3,
                                new TemplateElementInfo(DensityUtil.getScreenWidth(mContext) / 3,
                                        DensityUtil.dp2px(mContext,104),
                                        0));
                    }
                });
            }
        }
    }

    /**
     * Type "0001" and any unknown type both give the seven-day annualised label. Only "0002" gives
     * the yield-to-maturity label. A null type also gives the seven-day annualised label.
     */
    private void updateFinanceRate(String type,TextView tv_finance_rate_desc) {
        if("0001".equals(type)){
            tv_finance_rate_desc.setText("七日年化率");
        }else if("0002".equals(type)){
            tv_finance_rate_desc.setText("到期收益率");
        }else{
            tv_finance_rate_desc.setText("七日年化率");
        }
    }

    /**
     * "0001" maps to the fund tip and "0002" to the wealth-product tip. Any other value falls to
     * the deposit tip. A null type also falls to the deposit tip.
     */
    private void updateFinanceTip(String type,TextView tv_finance_name) {
        if("0001".equals(type)){
            tv_finance_name.setText("爆款基金");
        }else if("0002".equals(type)){
            tv_finance_name.setText("热销理财");
        }else{
            tv_finance_name.setText("精选存款");
        }
    }

    /**
     * Applies colour strings from the child's fieldset1 to fieldset3 to the name, desc and rate
     * views. An empty field leaves that view's colour as it is. Color.parseColor accepts forms
     * such as "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException for any other text.
     */
    private void updateTextColor(TemplateChildInfo templateChildInfo,TextView tv_finance_name,TextView tv_finance_desc,TextView tv_finance_rate) {
        if(!TextUtils.isEmpty(templateChildInfo.fieldset1)){
            tv_finance_name.setTextColor(Color.parseColor(templateChildInfo.fieldset1));
        }
        if(!TextUtils.isEmpty(templateChildInfo.fieldset2)){
            tv_finance_desc.setTextColor(Color.parseColor(templateChildInfo.fieldset2));
        }
        if(!TextUtils.isEmpty(templateChildInfo.fieldset3)){
            tv_finance_rate.setTextColor(Color.parseColor(templateChildInfo.fieldset3));
        }
    }
}
