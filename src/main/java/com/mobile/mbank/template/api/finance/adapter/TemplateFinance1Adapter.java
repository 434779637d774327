/*
 * Binds a two-product finance floor from a TemplateGroupInfo onto one inflated item, choosing
 * between two parallel sets of views in the same layout. The isGap flag picks the set: exactly "0"
 * shows the flat root and hides the padded one, and any other value, including null or empty, does
 * the reverse. In either set, the first two entries of styleInfoList fill two slots with name,
 * rate value and rate text, and the padded set also shows fieldset8. Each filled slot opens its
 * entry through HandlerClick.push when clicked. Binding is started from the base class's
 * onInitView.
 */
package com.mobile.mbank.template.api.finance.adapter;

import android.content.Context;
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
import com.mobile.mbank.template.api.common.util.ColorUtil;
import com.mobile.mbank.template.api.common.util.HandlerClick;

public class TemplateFinance1Adapter extends TemplateFinance1BaseAdapter {
    public TemplateFinance1Adapter(Context context, String type) {
        super(context, type);
    }

    /**
     * Every group handled here inflates this one layout, so both view sets looked up below are
     * present in the holder.
     */
    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return R.layout.template_finance_item_1;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) {
        // Delegating to the base class is what triggers setDataToUI, so dropping this call would
        // leave the item unbound.
        super.onInitView(holder, item);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateGroupInfo groupItem) {
        // Views of both sets are looked up first because which set is shown is decided only after
        // reading isGap.
        LinearLayout root_view = holder.getView(R.id.root_template_finance_item_1);
        TextView tv_finance_name = holder.getView(R.id.tv_finance_name);
        TextView tv_finance_rate = holder.getView(R.id.tv_finance_rate);
        TextView tv_finance_rate_value = holder.getView(R.id.tv_finance_rate_value);
        View tv_fina_line_ver = holder.getView(R.id.tv_fina_line_ver);
        View tv_fina_line_horizontal = holder.getView(R.id.tv_fina_line_horizontal);
        RelativeLayout root_item_01 = holder.getView(R.id.root_template_finance_item_01);
        RelativeLayout root_item_02 = holder.getView(R.id.root_template_finance_item_02);
        TextView tv_finance_name_two = holder.getView(R.id.tv_finance_name_two);
        TextView tv_finance_rate_two = holder.getView(R.id.tv_finance_rate_two);
        TextView tv_finance_rate_value_two = holder.getView(R.id.tv_finance_rate_value_two);


        LinearLayout root_view_hasP = holder.getView(R.id.root_template_finance_item_hasPadding);
        TextView tv_finance_point_hasP = holder.getView(R.id.tv_finance_point_hasP);
        TextView tv_finance_name_hasP = holder.getView(R.id.tv_finance_name_hasP);
        TextView tv_finance_rate_value_hasP = holder.getView(R.id.tv_finance_rate_value_hasP);
        TextView tv_finance_rate_hasP = holder.getView(R.id.tv_finance_rate_hasP);
        LinearLayout root_item_01_hasP = holder.getView(R.id.root_template_finance_item_01_hasP);
        LinearLayout root_item_02_hasP = holder.getView(R.id.root_template_finance_item_02_hasP);
        TextView tv_finance_point_two_hasP = holder.getView(R.id.tv_finance_point_two_hasP);
        TextView tv_finance_name_two_hasP = holder.getView(R.id.tv_finance_name_two_hasP);
        TextView tv_finance_rate_value_two_hasP = holder.getView(R.id.tv_finance_rate_value_two_hasP);
        TextView tv_finance_rate_two_hasP = holder.getView(R.id.tv_finance_rate_two_hasP);

        // A null group leaves every view as inflated or as an earlier binding left it.
        if (groupItem != null) {
            // The isEmpty test adds nothing beyond the equals check: only the string "0" selects
            // the flat set, so "1", "" and null all fall through to the padded set.
            if (!TextUtils.isEmpty(groupItem.isGap) && "0".equals(groupItem.isGap)) {
                root_view_hasP.setVisibility(View.GONE);
                root_view.setVisibility(View.VISIBLE);
                // Index 0 fills the first slot; a null or empty list leaves both slots untouched.
                if (groupItem.styleInfoList != null && groupItem.styleInfoList.size() > 0) {
                    final TemplateChildInfo childInfo = groupItem.styleInfoList.get(0);
                    tv_finance_name.setText(TextUtils.isEmpty(childInfo.fieldset1) ? "" : childInfo.fieldset1);
                    tv_finance_rate_value.setText(TextUtils.isEmpty(childInfo.fieldset2) ? "" : childInfo.fieldset2);
                    tv_finance_rate.setText(TextUtils.isEmpty(childInfo.fieldset3) ? "" : childInfo.fieldset3);
                    // The listener captures this slot's own childInfo, so each slot reports its
                    // own entry together with the group's floorType and styleType.
                    root_item_01.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            HandlerClick.push(mContext, groupItem.floorType, groupItem.styleType, childInfo);
                        }
                    });
                }
                // The second slot is bound only when the list has at least two entries; with a
                // single entry its texts and listener stay as they were, and entries past index 1
                // are never shown.
                if (groupItem.styleInfoList != null && groupItem.styleInfoList.size() > 1) {
                    final TemplateChildInfo childInfo = groupItem.styleInfoList.get(1);
                    tv_finance_name_two.setText(TextUtils.isEmpty(childInfo.fieldset1) ? "" : childInfo.fieldset1);
                    tv_finance_rate_value_two.setText(TextUtils.isEmpty(childInfo.fieldset2) ? "" : childInfo.fieldset2);
                    tv_finance_rate_two.setText(TextUtils.isEmpty(childInfo.fieldset3) ? "" : childInfo.fieldset3);
                    root_item_02.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            HandlerClick.push(mContext, groupItem.floorType, groupItem.styleType, childInfo);
                        }
                    });
                }

                // Divider handling exists only in the flat set. "0" hides both lines: the vertical
                // one becomes INVISIBLE so it still holds its space between the slots, and the
                // horizontal one becomes GONE so it takes none.
                if (!TextUtils.isEmpty(groupItem.isShowLine) && "0".equals(groupItem.isShowLine)) {
                    tv_fina_line_ver.setVisibility(View.INVISIBLE);
                    tv_fina_line_horizontal.setVisibility(View.GONE);
                } else {
                    tv_fina_line_ver.setVisibility(View.VISIBLE);
                    tv_fina_line_horizontal.setVisibility(View.VISIBLE);
                    // Both lines get the same colour, parsed by ColorUtil.parseColor from
                    // divlineColor with #DDE0E4 as the second argument.
                    tv_fina_line_ver.setBackgroundColor(ColorUtil.parseColor(groupItem.divlineColor, "#DDE0E4"));
                    tv_fina_line_horizontal.setBackgroundColor(ColorUtil.parseColor(groupItem.divlineColor, "#DDE0E4"));
                }
            } else {
                // The padded set has no divider views, so isShowLine and divlineColor are ignored
                // on this path.
                root_view_hasP.setVisibility(View.VISIBLE);
                root_view.setVisibility(View.GONE);
                if (groupItem.styleInfoList != null && groupItem.styleInfoList.size() > 0) {
                    final TemplateChildInfo childInfo = groupItem.styleInfoList.get(0);
                    tv_finance_name_hasP.setText(TextUtils.isEmpty(childInfo.fieldset1) ? "" : childInfo.fieldset1);
                    tv_finance_rate_value_hasP.setText(TextUtils.isEmpty(childInfo.fieldset2) ? "" : childInfo.fieldset2);
                    tv_finance_rate_hasP.setText(TextUtils.isEmpty(childInfo.fieldset3) ? "" : childInfo.fieldset3);
                    // Only the padded set carries this extra fieldset8 text; the flat branch never
                    // reads fieldset8.
                    tv_finance_point_hasP.setText(TextUtils.isEmpty(childInfo.fieldset8) ? "" : childInfo.fieldset8);//指标点
                    root_item_01_hasP.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            HandlerClick.push(mContext, groupItem.floorType, groupItem.styleType, childInfo);
                        }
                    });
                }
                // Same rule as in the flat set: the second padded slot is bound only when there
                // are two or more entries.
                if (groupItem.styleInfoList != null && groupItem.styleInfoList.size() > 1) {
                    final TemplateChildInfo childInfo = groupItem.styleInfoList.get(1);
                    tv_finance_name_two_hasP.setText(TextUtils.isEmpty(childInfo.fieldset1) ? "" : childInfo.fieldset1);
                    tv_finance_rate_value_two_hasP.setText(TextUtils.isEmpty(childInfo.fieldset2) ? "" : childInfo.fieldset2);
                    tv_finance_rate_two_hasP.setText(TextUtils.isEmpty(childInfo.fieldset3) ? "" : childInfo.fieldset3);
                    tv_finance_point_two_hasP.setText(TextUtils.isEmpty(childInfo.fieldset8) ? "" : childInfo.fieldset8);//指标点
                    root_item_02_hasP.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            HandlerClick.push(mContext, groupItem.floorType, groupItem.styleType, childInfo);
                        }
                    });
                }
            }
        }
    }
}
