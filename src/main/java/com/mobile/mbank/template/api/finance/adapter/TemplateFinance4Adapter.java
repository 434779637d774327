/*
 * Renders a finance floor of up to three products in one of two fixed layouts, chosen per group.
 * onInitView looks up every view of both layouts and stores them in adapter fields. setDataToUI
 * reads nothing from the holder and writes text and click listeners only through those fields, so
 * it depends on onInitView having run for the holder being bound. The group's isGap flag selects
 * either the plain layout with line views or the shadowed "_hasP" layout, and hides the other.
 * Children at list indexes 0, 1 and 2 fill the first, second and third slot, and a tap on a slot
 * pushes its child through HandlerClick with the group's floor and style types.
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
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.util.ColorUtil;
import com.mobile.mbank.template.api.common.util.HandlerClick;

public class TemplateFinance4Adapter extends TemplateGroupAdapter {
    /**
     * Views of the plain layout: its two containers, the root view of each of the three product
     * slots, and the line views drawn around them.
     */
    private LinearLayout root_item_41, root_item_42;
    private RelativeLayout root_item_01, root_item_02, root_item_03;
    private TextView tv_finance_name_1, tv_finance_rate_1, tv_finance_rate_value_1;
    private TextView tv_finance_name_2, tv_finance_rate_2, tv_finance_rate_value_2;
    private TextView tv_finance_name_3, tv_finance_rate_3, tv_finance_rate_value_3;
    private View tv_fina_line_ver_1, tv_fina_line_ver_2, tv_fina_line_horizontal;

    /**
     * Views of the shadowed layout, one root and three text views per slot, the same as the plain
     * layout but with no line views.
     */
    private LinearLayout root_item_01_hasP, root_item_02_hasP, root_item_03_hasP;
    private TextView tv_finance_name_1_hasP, tv_finance_rate_1_hasP, tv_finance_rate_value_1_hasP;
    private TextView tv_finance_name_2_hasP, tv_finance_rate_2_hasP, tv_finance_rate_value_2_hasP;
    private TextView tv_finance_name_3_hasP, tv_finance_rate_3_hasP, tv_finance_rate_value_3_hasP;

    public TemplateFinance4Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return R.layout.template_finance_item_4;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) {
        // These fields are replaced on every call, so they always refer to the views of the holder
        // that was initialised most recently.
        root_item_41 = holder.getView(R.id.root_template_finance_item_41);
        root_item_01 = holder.getView(R.id.root_finance_item_01);
        tv_finance_name_1 = holder.getView(R.id.tv_finance_name_1);
        tv_finance_rate_1 = holder.getView(R.id.tv_finance_rate_1);
        tv_finance_rate_value_1 = holder.getView(R.id.tv_finance_rate_value_1);

        root_item_02 = holder.getView(R.id.root_finance_item_02);
        tv_finance_name_2 = holder.getView(R.id.tv_finance_name_2);
        tv_finance_rate_2 = holder.getView(R.id.tv_finance_rate_2);
        tv_finance_rate_value_2 = holder.getView(R.id.tv_finance_rate_value_2);

        root_item_03 = holder.getView(R.id.root_finance_item_03);
        tv_finance_name_3 = holder.getView(R.id.tv_finance_name_3);
        tv_finance_rate_3 = holder.getView(R.id.tv_finance_rate_3);
        tv_finance_rate_value_3 = holder.getView(R.id.tv_finance_rate_value_3);

        tv_fina_line_ver_1 = holder.getView(R.id.tv_fina_line_ver_1);
        tv_fina_line_ver_2 = holder.getView(R.id.tv_fina_line_ver_2);
        tv_fina_line_horizontal = holder.getView(R.id.tv_fina_line_horizontal);

        //有阴影
        root_item_42 = holder.getView(R.id.root_template_finance_item_42);
        // Lookups for the shadowed layout run every time, whichever layout the group later
        // selects, so both sets of fields are always filled before binding.
        root_item_01_hasP = holder.getView(R.id.root_finance_item_01_hasP);
        tv_finance_name_1_hasP = holder.getView(R.id.tv_finance_name_1_hasP);
        tv_finance_rate_value_1_hasP = holder.getView(R.id.tv_finance_rate_value_1_hasP);
        tv_finance_rate_1_hasP = holder.getView(R.id.tv_finance_rate_1_hasP);

        root_item_02_hasP = holder.getView(R.id.root_finance_item_02_hasP);
        tv_finance_name_2_hasP = holder.getView(R.id.tv_finance_name_2_hasP);
        tv_finance_rate_value_2_hasP = holder.getView(R.id.tv_finance_rate_value_2_hasP);
        tv_finance_rate_2_hasP = holder.getView(R.id.tv_finance_rate_2_hasP);

        root_item_03_hasP = holder.getView(R.id.root_finance_item_03_hasP);
        tv_finance_name_3_hasP = holder.getView(R.id.tv_finance_name_3_hasP);
        tv_finance_rate_value_3_hasP = holder.getView(R.id.tv_finance_rate_value_3_hasP);
        tv_finance_rate_3_hasP = holder.getView(R.id.tv_finance_rate_3_hasP);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateGroupInfo groupItem) {
        //这里需要更新UI
        if (groupItem != null) {
            // Only the exact string "0" selects the plain layout; null, empty or any other value
            // falls through to the shadowed layout.
            if (!TextUtils.isEmpty(groupItem.isGap) && "0".equals(groupItem.isGap)) {
                //有style---3
                root_item_41.setVisibility(View.VISIBLE);
                root_item_42.setVisibility(View.GONE);

                //风格3
                if (groupItem.styleInfoList != null && groupItem.styleInfoList.size() > 0) {
                    // Each slot fills name, rate value and rate text from fieldset1, fieldset2 and
                    // fieldset3, and shows an empty string in place of a null or empty field.
                    final TemplateChildInfo childInfo = groupItem.styleInfoList.get(0);
                    tv_finance_name_1.setText(TextUtils.isEmpty(childInfo.fieldset1) ? "" : childInfo.fieldset1);
                    tv_finance_rate_value_1.setText(TextUtils.isEmpty(childInfo.fieldset2) ? "" : childInfo.fieldset2);
                    tv_finance_rate_1.setText(TextUtils.isEmpty(childInfo.fieldset3) ? "" : childInfo.fieldset3);
                    root_item_01.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // The listener captures this slot's child and the group, so a tap
                            // always opens the child that was bound to this slot.
                            HandlerClick.push(mContext, groupItem.floorType, groupItem.styleType, childInfo);
                        }
                    });
                }
                // With only one child, this block and the next are skipped, and slots two and
                // three keep whatever text and listeners they were given in an earlier bind.
                if (groupItem.styleInfoList != null && groupItem.styleInfoList.size() > 1) {
                    final TemplateChildInfo childInfo = groupItem.styleInfoList.get(1);
                    tv_finance_name_2.setText(TextUtils.isEmpty(childInfo.fieldset1) ? "" : childInfo.fieldset1);
                    tv_finance_rate_value_2.setText(TextUtils.isEmpty(childInfo.fieldset2) ? "" : childInfo.fieldset2);
                    tv_finance_rate_2.setText(TextUtils.isEmpty(childInfo.fieldset3) ? "" : childInfo.fieldset3);
                    root_item_02.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            HandlerClick.push(mContext, groupItem.floorType, groupItem.styleType, childInfo);
                        }
                    });
                }
                // Children beyond index 2 are never read, so a list of five shows only its first
                // three products.
                if (groupItem.styleInfoList != null && groupItem.styleInfoList.size() > 2) {
                    final TemplateChildInfo childInfo = groupItem.styleInfoList.get(2);
                    tv_finance_name_3.setText(TextUtils.isEmpty(childInfo.fieldset1) ? "" : childInfo.fieldset1);
                    tv_finance_rate_value_3.setText(TextUtils.isEmpty(childInfo.fieldset2) ? "" : childInfo.fieldset2);
                    tv_finance_rate_3.setText(TextUtils.isEmpty(childInfo.fieldset3) ? "" : childInfo.fieldset3);
                    root_item_03.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            HandlerClick.push(mContext, groupItem.floorType, groupItem.styleType, childInfo);
                        }
                    });
                }

                //判断横线
                if (!TextUtils.isEmpty(groupItem.isShowLine) && "0".equals(groupItem.isShowLine)) {
                    // The exact string "0" hides the horizontal line; null, empty or any other
                    // value shows it.
                    tv_fina_line_horizontal.setVisibility(View.GONE);
                } else {
                    tv_fina_line_horizontal.setVisibility(View.VISIBLE);
                    // The line takes its colour from divlineColor, with "#DDE0E4" passed to
                    // ColorUtil as the fallback value.
                    tv_fina_line_horizontal.setBackgroundColor(ColorUtil.parseColor(groupItem.divlineColor, "#DDE0E4"));
                }
            } else {
                //有style---4
                root_item_41.setVisibility(View.GONE);
                // The branch does not read isShowLine or divlineColor and leaves the horizontal
                // line view as it was.
                root_item_42.setVisibility(View.VISIBLE);

                // Uses the same mapping as the plain layout: index 0, 1 and 2 go to the three
                // "_hasP" slots, and fieldset1, fieldset2 and fieldset3 go to name, rate value and
                // rate text.
                if (groupItem.styleInfoList != null && groupItem.styleInfoList.size() > 0) {
                    final TemplateChildInfo childInfo = groupItem.styleInfoList.get(0);
                    tv_finance_name_1_hasP.setText(TextUtils.isEmpty(childInfo.fieldset1) ? "" : childInfo.fieldset1);
                    tv_finance_rate_value_1_hasP.setText(TextUtils.isEmpty(childInfo.fieldset2) ? "" : childInfo.fieldset2);
                    tv_finance_rate_1_hasP.setText(TextUtils.isEmpty(childInfo.fieldset3) ? "" : childInfo.fieldset3);
                    root_item_01_hasP.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            HandlerClick.push(mContext, groupItem.floorType, groupItem.styleType, childInfo);
                        }
                    });
                }
                if (groupItem.styleInfoList != null && groupItem.styleInfoList.size() > 1) {
                    final TemplateChildInfo childInfo = groupItem.styleInfoList.get(1);
                    tv_finance_name_2_hasP.setText(TextUtils.isEmpty(childInfo.fieldset1) ? "" : childInfo.fieldset1);
                    tv_finance_rate_value_2_hasP.setText(TextUtils.isEmpty(childInfo.fieldset2) ? "" : childInfo.fieldset2);
                    tv_finance_rate_2_hasP.setText(TextUtils.isEmpty(childInfo.fieldset3) ? "" : childInfo.fieldset3);
                    root_item_02_hasP.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            HandlerClick.push(mContext, groupItem.floorType, groupItem.styleType, childInfo);
                        }
                    });
                }
                if (groupItem.styleInfoList != null && groupItem.styleInfoList.size() > 2) {
                    final TemplateChildInfo childInfo = groupItem.styleInfoList.get(2);
                    tv_finance_name_3_hasP.setText(TextUtils.isEmpty(childInfo.fieldset1) ? "" : childInfo.fieldset1);
                    tv_finance_rate_value_3_hasP.setText(TextUtils.isEmpty(childInfo.fieldset2) ? "" : childInfo.fieldset2);
                    tv_finance_rate_3_hasP.setText(TextUtils.isEmpty(childInfo.fieldset3) ? "" : childInfo.fieldset3);
                    root_item_03_hasP.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // Each click listener is the double-click-guarded type, so one slot
                            // tap leads to one push.
                            HandlerClick.push(mContext, groupItem.floorType, groupItem.styleType, childInfo);
                        }
                    });
                }
            }
        }
    }
}
