/*
 * Binds a list of plain strings into selectable rows, optionally masking some entries through
 * SafetyUtil and bolding the row that matches the current account or the selected index. Callers
 * should call setCurAccount first, since it clears the selected index and the masking flag, then
 * setCurIndex or setPhoneOridcard. Each bind reads that state afresh.
 */
package com.mobile.mbank.common.api.popupwindow.listener;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.mbank.common.api.R;
import com.mobile.mbank.common.api.adapter.CommonRecyclerViewAdapter;
import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.SafetyUtil;

public class SelectListAdapter extends CommonRecyclerViewAdapter<String> {
    private Context context;
    private String curAccount;
    private int curIndex = -1;
    /**
     * When true, bound items are masked by their length; setCurAccount clears it.
     */
    private boolean phoneOridcard;


    public SelectListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置当前默认账户
     */
    public void setCurAccount(String data) {
        curAccount = data;
        // Because of this reset, a later setCurIndex or setPhoneOridcard must come after this
        // call, or its value is lost.
        curIndex = -1;
        phoneOridcard = false;

    }

    /**
     * 设置当前选中项
     */
    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }


    public void setPhoneOridcard(boolean phoneOridcard) {
        this.phoneOridcard = phoneOridcard;
    }

    @Override
    public void onBindViewHolderEvent(CommonViewHolder holder, int position) {

        if (phoneOridcard) {
            // Length picks the mask: 11 characters go through phoneSafety, 18 through
            // idcardSafety, and any other length is shown unchanged.
            if (getItem(position).length() == 11) {
                holder.setText(R.id.tv_item, SafetyUtil.phoneSafety(getItem(position)));
            } else if (getItem(position).length() == 18) {
                holder.setText(R.id.tv_item, SafetyUtil.idcardSafety(getItem(position)));
            } else {
                holder.setText(R.id.tv_item, getItem(position));
            }
        } else {
            holder.setText(R.id.tv_item, getItem(position));
        }


        // The account match compares the raw item, not the masked text, and it wins over the
        // index. The index bolds a row only when it lies within 0..itemCount-1. Bold is cleared in
        // the else branch so that a view bound earlier as selected does not keep it.
        TextView tvItem = (TextView) holder.getView(R.id.tv_item);
        //当前默认账户选中
        if (!TextUtils.isEmpty(curAccount) && curAccount.equals(getItem(position))) {

            TextPaint tp = tvItem.getPaint();
            tp.setFakeBoldText(true);

        } else if (curIndex >= 0 && curIndex < getItemCount() && curIndex == position) {//选中当前位置
            TextPaint tp = tvItem.getPaint();
            tp.setFakeBoldText(true);
        } else {//未选中
            TextPaint tp = tvItem.getPaint();
            tp.setFakeBoldText(false);
        }

        // Only the last row hides its divider: with 3 items, position 2 hides it while positions 0
        // and 1 show it.
        if (position == getItemCount() - 1) {
            holder.getView(R.id.v_divider).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.v_divider).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public CommonViewHolder onCreateViewHolderEvent(ViewGroup viewGroup, int viewType) {
        return CommonViewHolder.createViewHolder(context, viewGroup, R.layout.item_select_list_layout);
    }
}
