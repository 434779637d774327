/*
 * Fills vertical space with a coloured block taken from the group: onInitView gives the space
 * layout full width, a height of heightF dp converted by dip2px, and the group's colour with white
 * as the fallback. setDataToUI does nothing.
 */
package com.mobile.mbank.template.api.custom.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.util.ColorUtil;

/**
 * 金刚位 空白间隔
 */
public class TemplateWhiteSpaceAdapter extends TemplateGroupAdapter {

    public TemplateWhiteSpaceAdapter(Context context, String templateType) {
        super(context,templateType);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo groupInfo) {
        return R.layout.template_white_space;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) {
        LinearLayout spaceLayout = (LinearLayout)holder.getView(R.id.template_space_parent);
        // These params replace any height from the layout file. A heightF of "0" gives a
        // zero-height block, and a null or non-numeric heightF makes parseFloat throw.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.height = dip2px(Float.parseFloat(item.heightF));
        spaceLayout.setLayoutParams(lp);
        spaceLayout.setBackgroundColor(ColorUtil.parseColor(item.color, "#FFFFFF"));
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) {
    }

    /**
     * Rounded dp-to-pixel conversion: 8dp at density 3 gives 24 + 0.5 = 24.5, which truncates to
     * 24px.
     */
    public int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
