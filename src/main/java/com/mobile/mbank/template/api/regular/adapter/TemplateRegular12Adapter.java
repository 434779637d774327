/*
 * Binds a regular-deposit child into a card showing name, expected rate, term and starting amount,
 * with an optional progress bar. When the group's isProgressBar is "1", the bar's track is shown.
 * The fill width is then the dp314 dimension times the absolute fraction in fieldset8, capped at
 * full width, and the fill colour comes from the group's color with a fallback. The rate value
 * from fieldset2 has its last character drawn at 13.5sp. Fields size13_5 and spRateValue are
 * rebuilt on each bind and used only within it.
 */
package com.mobile.mbank.template.api.regular.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.CardView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.util.ColorUtil;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * Description:定期存款-->菜单样式(样式1)-->2
 */

public class TemplateRegular12Adapter extends TemplateRegular1BaseAdapter {

    private AbsoluteSizeSpan size13_5;//设置单位字体大小
    private SpannableStringBuilder spRateValue;

    public TemplateRegular12Adapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateChildInfo item, int positon,TemplateGroupInfo groupItem) {
        CardView root_template_regular_item_2 = (CardView) holder.getView(R.id.root_template_regular_item_1_2);
        TextView tv_productName = (TextView) holder.getView(R.id.tv_regular_productName);
        TextView tv_expect_rate = (TextView) holder.getView(R.id.tv_regular_expect_rate);
        TextView tv_expect_rate_value = (TextView) holder.getView(R.id.tv_regular_expect_rate_value);
        TextView tv_limit = (TextView) holder.getView(R.id.tv_regular_limit);
        TextView tv_limit_value = (TextView) holder.getView(R.id.tv_regular_limit_value);
        TextView tv_startMoney = (TextView) holder.getView(R.id.tv_regular_startMoney);
        TextView tv_startMoney_value = (TextView) holder.getView(R.id.tv_regular_startMoney_value);

        View view_progress_1 =  holder.getView(R.id.view_progress_1);
        View view_progress_2 =  holder.getView(R.id.view_progress_2);

        // If either the group or the child is null, nothing in the card is changed.
        if(groupItem != null && item != null) {

            if(!TextUtils.isEmpty(groupItem.isProgressBar) && ("1".equals(groupItem.isProgressBar))){
                //设置进度条可见
                view_progress_2.setVisibility(View.VISIBLE);

                // With no fraction the fill is hidden, but the track stays visible.
                if (!TextUtils.isEmpty(item.fieldset8)) {
                    ViewGroup.LayoutParams params = view_progress_1.getLayoutParams();
                    int mWidth314 = mContext.getResources().getDimensionPixelSize(R.dimen.dp314);
                    try {
                        //设置进度条可见
                        view_progress_1.setVisibility(View.VISIBLE);

                        // Suppose dp314 resolves to 942 px. Then "0.5" and "-0.5" both give 471.
                        // "1.5" or "50" is above 1 and gives the full 942. intValue truncates, so
                        // "0.333" gives 313 rather than 313.686.
                        if (isDoubleOrFloat(item.fieldset8) && (new BigDecimal(item.fieldset8).abs().doubleValue() > 1)) {
                            params.width = new BigDecimal(String.valueOf(mWidth314)).multiply(new BigDecimal("1")).intValue();
                            view_progress_1.setLayoutParams(params);
                        } else if (isDoubleOrFloat(item.fieldset8) && (new BigDecimal(item.fieldset8).abs().doubleValue() <= 1)) {
                            params.width = new BigDecimal(String.valueOf(mWidth314)).multiply(new BigDecimal(item.fieldset8).abs()).intValue();
                            view_progress_1.setLayoutParams(params);
                        } else {
                            view_progress_1.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        view_progress_1.setVisibility(View.GONE);
                    }
                } else {
                    view_progress_1.setVisibility(View.GONE);
                }

                // mutate() gives this view its own drawable state, so the colour change does not
                // spread to other views that share the same background resource. The cast expects
                // the background to be a GradientDrawable. The colour is set even when the fill is
                // hidden, and the second argument passed to ColorUtil is the fallback colour
                // string.
                GradientDrawable myGrad = (GradientDrawable) view_progress_1.getBackground().mutate();
                myGrad.setColor(ColorUtil.parseColor(groupItem.color, "#FFD240C1"));
            } else {
                view_progress_1.setVisibility(View.GONE);
                view_progress_2.setVisibility(View.GONE);
            }
            tv_productName.setText(TextUtils.isEmpty(item.fieldset1)?"":item.fieldset1);
            if(!TextUtils.isEmpty(item.fieldset2)) {
                size13_5 = new AbsoluteSizeSpan(DensityUtil.sp2px(mContext, 13.5f));
                spRateValue = new SpannableStringBuilder();
                spRateValue.clear();
                spRateValue.append(item.fieldset2);
                // The span covers only the last character, so in "3.85%" only the "%" is drawn at
                // 13.5sp. sp2px gives pixels, and the single-argument AbsoluteSizeSpan reads its
                // size as pixels. A one-character value is resized entirely.
                spRateValue.setSpan(size13_5, spRateValue.length()-1, spRateValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_expect_rate_value.setText(spRateValue);
            } else {
                tv_expect_rate_value.setText("");
            }
            // The remaining pairs map fieldset3 to the rate label, fieldset4 and fieldset5 to the
            // term value and label, and fieldset6 and fieldset7 to the starting amount value and
            // label.
            tv_expect_rate.setText(TextUtils.isEmpty(item.fieldset3)?"":item.fieldset3);
            tv_limit_value.setText(TextUtils.isEmpty(item.fieldset4)?"":item.fieldset4);
            tv_limit.setText(TextUtils.isEmpty(item.fieldset5)?"":item.fieldset5);
            tv_startMoney_value.setText(TextUtils.isEmpty(item.fieldset6)?"":item.fieldset6);
            tv_startMoney.setText(TextUtils.isEmpty(item.fieldset7)?"":item.fieldset7);
        }
    }

    //判断字符串是否是数字（整数或小数均可）
    private boolean isDoubleOrFloat(String str) {
        // The pattern allows an optional sign followed by any mix of digits and dots. It therefore
        // also matches "", "+" and ".", which is why the caller still parses inside a try. The
        // pattern is compiled again on every call.
        Pattern pattern = Pattern.compile("^[-\\+]?[.\\d]*$");
        return pattern.matcher(str).matches();
    }
}
