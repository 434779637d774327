/*
 * Renders a single finance product card from the first child of the group: its name, its rate, up
 * to three descriptive texts separated by vertical lines, and an action button. onInitView stores
 * the card's views in fields, and setDataToUI fills them, so binding depends on onInitView having
 * run for the same holder. Children after the first are never read, and a group with no children
 * leaves the card's views unchanged.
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
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.util.ColorUtil;
import com.mobile.mbank.template.api.common.util.HandlerClick;

public class TemplateFinance5Adapter extends TemplateGroupAdapter {
    private View v_verticalLine_1;
    private View v_verticalLine_2;
    private View v_horizontalLine_1;
    private TextView tv_productName;
    private TextView tv_rateValue;
    private TextView tv_riskDes;
    private TextView tv_investLimitDes;
    private TextView tv_startMoneyDes;
    private TextView tv_finance_btn;
    private LinearLayout ll_root;

    public TemplateFinance5Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return R.layout.template_finance_item_5;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) {
        // These fields are replaced on every call and refer to the views of the holder that was
        // initialised most recently.
        ll_root = holder.getView(R.id.ll_template_finance_root5);
        tv_productName = holder.getView(R.id.tv_finance_productName);
        tv_rateValue = holder.getView(R.id.tv_finance_rateValue);
        tv_riskDes = holder.getView(R.id.tv_finance_riskDes);
        tv_investLimitDes = holder.getView(R.id.tv_finance_investLimitDes);
        tv_startMoneyDes = holder.getView(R.id.tv_finance_startMoneyDes);
        tv_finance_btn = holder.getView(R.id.tv_finance_btn);
        v_verticalLine_1 = holder.getView(R.id.v_verticalLine_1);
        v_verticalLine_2 = holder.getView(R.id.v_verticalLine_2);
        v_horizontalLine_1 = holder.getView(R.id.v_horizontalLine_1);

    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateGroupInfo groupItem) {
        //设置数据
        if (groupItem != null) {
            //是否有底部横线
            if (!TextUtils.isEmpty(groupItem.isShowLine) && "1".equals(groupItem.isShowLine)) {
                // Only the exact string "1" shows the bottom line, coloured from divlineColor with
                // "#DDE0E4" as the fallback; null, empty or any other value hides it.
                v_horizontalLine_1.setVisibility(View.VISIBLE);
                v_horizontalLine_1.setBackgroundColor(ColorUtil.parseColor(groupItem.divlineColor, "#DDE0E4"));
            } else {
                v_horizontalLine_1.setVisibility(View.GONE);
            }

            //设置数据
            if (groupItem.styleInfoList != null && groupItem.styleInfoList.size() > 0) {
                // Only index 0 is bound, so a group with several children still shows a single
                // product.
                final TemplateChildInfo childInfo = groupItem.styleInfoList.get(0);
                tv_productName.setText(TextUtils.isEmpty(childInfo.fieldset1) ? "" : childInfo.fieldset1);

                tv_rateValue.setText(TextUtils.isEmpty(childInfo.fieldset2) ? "" : childInfo.fieldset2);

                // fieldset8, fieldset4 and fieldset7 fill the three descriptive texts in that
                // order. An empty field hides its text, and a vertical line appears only between
                // two texts that are both present.
                if (!TextUtils.isEmpty(childInfo.fieldset8)) {
                    //有R-数据
                    tv_riskDes.setText(childInfo.fieldset8);
                    //有-数据
                    if (!TextUtils.isEmpty(childInfo.fieldset4)) {
                        // The first vertical line is visible only in this branch, where fieldset8
                        // and fieldset4 are both present.
                        v_verticalLine_1.setVisibility(View.VISIBLE);
                        tv_investLimitDes.setText(childInfo.fieldset4);
                        //有+数据
                        if (!TextUtils.isEmpty(childInfo.fieldset7)) {
                            // The second line goes between fieldset4 and fieldset7 when both are
                            // present.
                            v_verticalLine_2.setVisibility(View.VISIBLE);
                            tv_startMoneyDes.setText(childInfo.fieldset7);
                        } else {
                            v_verticalLine_2.setVisibility(View.GONE);
                            tv_startMoneyDes.setVisibility(View.GONE);
                        }
                    }
                    //无-数据
                    else {
                        // fieldset4 is missing, so the second line now separates fieldset8 from
                        // fieldset7 when fieldset7 is present.
                        v_verticalLine_1.setVisibility(View.GONE);
                        tv_investLimitDes.setVisibility(View.GONE);
                        //有+数据
                        if (!TextUtils.isEmpty(childInfo.fieldset7)) {
                            v_verticalLine_2.setVisibility(View.VISIBLE);
                            tv_startMoneyDes.setText(childInfo.fieldset7);
                        } else {
                            v_verticalLine_2.setVisibility(View.GONE);
                            tv_startMoneyDes.setVisibility(View.GONE);
                        }
                    }
                } else {
                    //无R-数据
                    tv_riskDes.setVisibility(View.GONE);
                    //有-数据
                    if (!TextUtils.isEmpty(childInfo.fieldset4)) {
                        // Nothing comes before fieldset4 when fieldset8 is missing, so the first
                        // line stays hidden even though the fieldset4 text is set.
                        v_verticalLine_1.setVisibility(View.GONE);
                        tv_investLimitDes.setText(childInfo.fieldset4);
                        //有+数据
                        if (!TextUtils.isEmpty(childInfo.fieldset7)) {
                            // For example, with fieldset8 empty, fieldset4 "A" and fieldset7 "B",
                            // the card shows A, a line, then B.
                            v_verticalLine_2.setVisibility(View.VISIBLE);
                            tv_startMoneyDes.setText(childInfo.fieldset7);
                        } else {
                            v_verticalLine_2.setVisibility(View.GONE);
                            tv_startMoneyDes.setVisibility(View.GONE);
                        }
                    }
                    //无-数据
                    else {
                        // With both fieldset8 and fieldset4 empty, at most one text remains, so
                        // both lines are hidden.
                        v_verticalLine_1.setVisibility(View.GONE);
                        tv_investLimitDes.setVisibility(View.GONE);
                        //有+数据
                        if (!TextUtils.isEmpty(childInfo.fieldset7)) {
                            // fieldset7 is the only text shown, so it has no neighbour to be
                            // separated from.
                            v_verticalLine_2.setVisibility(View.GONE);
                            tv_startMoneyDes.setText(childInfo.fieldset7);
                        } else {
                            v_verticalLine_2.setVisibility(View.GONE);
                            tv_startMoneyDes.setVisibility(View.GONE);
                        }
                    }
                }



                // The button label comes from buttonName, or is empty when buttonName is null or
                // empty.
                tv_finance_btn.setText(TextUtils.isEmpty(childInfo.buttonName) ? "" : childInfo.buttonName);
                // The button background comes from buttonBGGroud, with "#3671ff" passed to
                // ColorUtil as the fallback colour.
                tv_finance_btn.setBackgroundColor(ColorUtil.parseColor(childInfo.buttonBGGroud, "#3671ff"));
                // Only the button is given a listener here; a tap pushes the first child with the
                // group's floor and style types.
                tv_finance_btn.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        HandlerClick.push(mContext, groupItem.floorType, groupItem.styleType, childInfo);
                    }
                });
            }
        }
    }
}
