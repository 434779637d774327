/*
 * Binds one product row of the nested list used by the second finance template, with the group
 * passed along for its style flags. It wires a click on the row root to the listener stored in the
 * base adapter and shows or hides the divider from isShowLine. It fills the name and rate texts
 * and rebuilds a row of tag TextViews from up to three optional fields. The group's noteType
 * chooses between a styled tag look with a background and a plain text look.
 */
package com.mobile.mbank.template.api.finance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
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

public class TemplateFinance22Adapter extends TemplateFinance2BaseAdapter {

    public TemplateFinance22Adapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateChildInfo item, final int position, TemplateGroupInfo groupItem) {
        RelativeLayout rootView = holder.getView(R.id.root_template_finance_item_2_2);
        TextView tv_finance_rate_value = holder.getView(R.id.tv_finance_rate_value);
        TextView tv_finance_rate = holder.getView(R.id.tv_finance_rate);
        TextView tv_finance_name = holder.getView(R.id.tv_finance_name);
        LinearLayout ll_finance_tag = holder.getView(R.id.ll_finance_tag);
        TextView tv_finance_tag_1 = holder.getView(R.id.tv_finance_tag_1);
        TextView tv_finance_tag_2 = holder.getView(R.id.tv_finance_tag_2);
        TextView tv_finance_tag_3 = holder.getView(R.id.tv_finance_tag_3);
        View view_divider_line1 = holder.getView(R.id.view_divider_line1);
        // The click listener is set before any null check, so a row with missing data still
        // reports its position when tapped.
        rootView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // When no listener has been set, taps do nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position);
                }
            }
        });
        // Data binding
        if (groupItem != null && item != null) {
            // This runs only when both group and item are non-null; otherwise the row keeps what
            // an earlier binding left. Only exactly "0" hides the divider, and any other value,
            // null included, shows it.
            if (!TextUtils.isEmpty(groupItem.isShowLine) && "0".equals(groupItem.isShowLine)) {
                view_divider_line1.setVisibility(View.GONE);
            } else {
                view_divider_line1.setVisibility(View.VISIBLE);
            }
            tv_finance_name.setText(TextUtils.isEmpty(item.fieldset1) ? "" : item.fieldset1);
            tv_finance_rate_value.setText(TextUtils.isEmpty(item.fieldset2) ? "" : item.fieldset2);
            tv_finance_rate.setText(TextUtils.isEmpty(item.fieldset3) ? "" : item.fieldset3);

            // Tags keep the order fieldset8, fieldset4, fieldset7 and skip empty fields. For
            // example, an empty fieldset8 with fieldset4 "A" and fieldset7 "B" gives two tags, "A"
            // then "B". At most three tags are ever built.
            List<String> tags = new ArrayList<>();
            if (!TextUtils.isEmpty(item.fieldset8)) {
                tags.add(item.fieldset8);
            }
            if (!TextUtils.isEmpty(item.fieldset4)) {
                tags.add(item.fieldset4);
            }
            if (!TextUtils.isEmpty(item.fieldset7)) {
                tags.add(item.fieldset7);
            }
            // noteType "2" selects the styled look, and every other value, including null, uses
            // the plain look.
            if (!TextUtils.isEmpty(groupItem.noteType) && "2".equals(groupItem.noteType)) {
                // Clearing first is required because holders are recycled; without it the tags of
                // earlier rows would pile up ahead of the new ones.
                ll_finance_tag.removeAllViews();
                LinearLayout.LayoutParams params;
                TextView tv_tag1;
                for (int i = 0; i < tags.size(); i++) {
                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                            .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Only tags after the first get a left margin, so spacing appears between tags
                    // and not before the first one. In this branch the margin is the dp4
                    // dimension.
                    if (i != 0) {
                        params.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp4), 0, 0, 0);
                    }
                    tv_tag1 = new TextView(mContext);
                    tv_tag1.setText(tags.get(i));
                    // setTextSize with a bare number uses scaled pixels, so tags follow the user's
                    // font scale.
                    tv_tag1.setTextSize(11);
                    tv_tag1.setTextColor(Color.parseColor("#FFD62F43"));
                    // One line with an end ellipsis keeps a long tag from wrapping inside the tag
                    // row.
                    tv_tag1.setMaxLines(1);
                    tv_tag1.setEllipsize(TextUtils.TruncateAt.END);
                    tv_tag1.setBackgroundResource(R.drawable.template_finance_item_3_tag_bg);
                    // The background drawable gets inner padding of dp4 on the sides, dp2 on top
                    // and dp1_5 at the bottom.
                    tv_tag1.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.dp4), mContext.getResources().getDimensionPixelSize(R.dimen.dp2), mContext.getResources().getDimensionPixelSize(R.dimen.dp4), mContext.getResources().getDimensionPixelSize(R.dimen.dp1_5));
                    tv_tag1.setLayoutParams(params);
                    ll_finance_tag.addView(tv_tag1);
                }
            } else {
                ll_finance_tag.removeAllViews();
                LinearLayout.LayoutParams params;
                TextView tv_tag1;
                for (int i = 0; i < tags.size(); i++) {
                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                            .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (i != 0) {
                        // The plain look spaces tags with the dp7_5 dimension and sets no
                        // background or padding.
                        params.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp7_5), 0, 0, 0);
                    }
                    tv_tag1 = new TextView(mContext);
                    tv_tag1.setText(tags.get(i));
                    tv_tag1.setTextSize(12);
                    tv_tag1.setTextColor(Color.parseColor("#FFA2A4A6"));
                    tv_tag1.setMaxLines(1);
                    tv_tag1.setEllipsize(TextUtils.TruncateAt.END);
                    tv_tag1.setLayoutParams(params);
                    ll_finance_tag.addView(tv_tag1);
                }
            }
        }
    }
}
