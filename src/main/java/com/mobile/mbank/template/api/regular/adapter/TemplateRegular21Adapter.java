/*
 * Fills one product row with four texts from the child's fieldset1 to fieldset4, a divider
 * governed by the group's isShowLine, and a row of tag views rebuilt on each bind from fieldset8,
 * fieldset5 and fieldset7. The group's noteType chooses between red chips with a background and
 * plain gray text for those tags. A tap on the row goes to the inherited onItemClickListener with
 * the bound position.
 */
package com.mobile.mbank.template.api.regular.adapter;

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

import java.util.ArrayList;
import java.util.List;

/**
 * 定期理财floor2 样式1 左右布局模式
 */

public class TemplateRegular21Adapter extends TemplateRegular1BaseAdapter {

    public TemplateRegular21Adapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateChildInfo item, final int position, TemplateGroupInfo groupItem) {
        RelativeLayout rootView = holder.getView(R.id.root_template_regular_item_2_1);
        TextView tv_regular_rate_value = holder.getView(R.id.tv_regular_rate_value);
        TextView tv_regular_rate = holder.getView(R.id.tv_regular_rate);
        TextView tv_regular_name = holder.getView(R.id.tv_regular_name);
        TextView tv_regular_days = holder.getView(R.id.tv_regular_days);
        LinearLayout ll_regular_tag = holder.getView(R.id.ll_regular_tag);
        View view_divider_line1 = holder.getView(R.id.view_divider_line1);

        // The listener is set again on every bind, so the captured final position matches the row
        // this recycled view now shows.
        rootView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position);
                }
            }
        });

        // With a null group or child, nothing below runs and the row keeps the text and tags of
        // its previous bind.
        if (groupItem != null && item != null) {
            // Only "0" changes the divider; any other value, including empty, leaves its current
            // visibility as it was.
            if (!TextUtils.isEmpty(groupItem.isShowLine) && "0".equals(groupItem.isShowLine)) {
                view_divider_line1.setVisibility(View.GONE);
            }

            // Null or empty fields become "", so text from a recycled row is overwritten either
            // way.
            tv_regular_name.setText(TextUtils.isEmpty(item.fieldset1) ? "" : item.fieldset1);
            tv_regular_rate_value.setText(TextUtils.isEmpty(item.fieldset2) ? "" : item.fieldset2);
            tv_regular_rate.setText(TextUtils.isEmpty(item.fieldset3) ? "" : item.fieldset3);
            tv_regular_days.setText(TextUtils.isEmpty(item.fieldset4) ? "" : item.fieldset4);

            // Tags keep the order fieldset8, fieldset5, fieldset7 and empty ones are skipped; with
            // only fieldset5 and fieldset7 set, two tags appear in that order.
            final List<String> tags = new ArrayList();
            if (!TextUtils.isEmpty(item.fieldset8)) {
                tags.add(item.fieldset8);
            }
            if (!TextUtils.isEmpty(item.fieldset5)) {
                tags.add(item.fieldset5);
            }
            if (!TextUtils.isEmpty(item.fieldset7)) {
                tags.add(item.fieldset7);
            }

            if (!TextUtils.isEmpty(groupItem.noteType) && "2".equals(groupItem.noteType)) { //标签
                // Clearing first keeps tags from an earlier bind of this recycled view from piling
                // up.
                ll_regular_tag.removeAllViews();
                for (int i = 0; i < tags.size(); i++) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Only tags after the first get a left margin, so the gap sits between tags:
                    // three tags get margins of 0, dp4 and dp4.
                    if (i != 0) {
                        params.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp4), 0, 0, 0);
                    }

                    TextView tv_tag1 = new TextView(mContext);
                    tv_tag1.setText(tags.get(i));
                    // The one-argument setTextSize takes scaled pixels, so the size follows the
                    // user's font scale.
                    tv_tag1.setTextSize(11);//TypedValue.COMPLEX_UNIT_SP
                    tv_tag1.setTextColor(Color.parseColor("#FFD62F43"));
                    tv_tag1.setMaxLines(1);
                    tv_tag1.setEllipsize(TextUtils.TruncateAt.END);
                    tv_tag1.setBackgroundResource(R.drawable.template_finance_item_3_tag_bg);
                    // Left, top, right and bottom padding come from the dp4, dp2, dp4 and dp1_5
                    // resources, converted to pixels for this device.
                    tv_tag1.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.dp4), mContext.getResources().getDimensionPixelSize(R.dimen.dp2), mContext.getResources().getDimensionPixelSize(R.dimen.dp4), mContext.getResources().getDimensionPixelSize(R.dimen.dp1_5));
                    tv_tag1.setLayoutParams(params);

                    ll_regular_tag.addView(tv_tag1);
                }
            } else { //文字
                // Any noteType other than "2", including empty, shows the tags as plain gray text
                // with a wider dp7_5 gap and no background.
                ll_regular_tag.removeAllViews();
                for (int i = 0; i < tags.size(); i++) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (i != 0) {
                        params.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp7_5), 0, 0, 0);
                    }

                    TextView tv_tag1 = new TextView(mContext);
                    tv_tag1.setText(tags.get(i));
                    tv_tag1.setTextSize(12);//TypedValue.COMPLEX_UNIT_SP
                    tv_tag1.setTextColor(Color.parseColor("#FFA2A4A6"));
                    tv_tag1.setMaxLines(1);
                    tv_tag1.setEllipsize(TextUtils.TruncateAt.END);
                    tv_tag1.setLayoutParams(params);
                    ll_regular_tag.addView(tv_tag1);
                }
            }
        }
    }
}
