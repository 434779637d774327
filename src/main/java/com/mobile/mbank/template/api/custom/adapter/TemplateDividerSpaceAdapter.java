/*
 * Draws a one-pixel horizontal divider: divlineType "01" adds a solid line view, "02" adds a
 * dashed DashLineView, and any other value adds nothing. The line's side margins come from the
 * group's leftMargin and rightMargin strings, converted from dp to pixels by dip2px. All the work
 * happens in onInitView; setDataToUI does nothing.
 */
package com.mobile.mbank.template.api.custom.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.util.ColorUtil;
import com.mobile.mbank.template.api.custom.view.DashLineView;

/**
 * 金刚位 分割线
 */
public class TemplateDividerSpaceAdapter extends TemplateGroupAdapter {

    public TemplateDividerSpaceAdapter(Context context, String templateType) {
        super(context,templateType);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo groupInfo) {
        return R.layout.template_divider_space;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) {
        LinearLayout dividerLayout = (LinearLayout)holder.getView(R.id.template_divider_parent);
        if ("01".equals(item.divlineType)) {
            View view = new View(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.height = 1;
            // Float.parseFloat throws on a null or non-numeric margin, and that exception leaves
            // onInitView. For example, a leftMargin of "16" at density 3 becomes 48px.
            lp.setMargins(dip2px(Float.parseFloat(item.leftMargin)),0,dip2px(Float.parseFloat(item.rightMargin)),0);
            view.setLayoutParams(lp);
            // #dddddd is passed to ColorUtil.parseColor as the fallback colour string.
            view.setBackgroundColor(ColorUtil.parseColor(item.color, "#dddddd"));
            dividerLayout.addView(view);
        } else if ("02".equals(item.divlineType)) {
            DashLineView dashLineView = new DashLineView(mContext, ColorUtil.parseColor(item.color, "#dddddd"));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.height = 1;
            lp.setMargins(dip2px(Float.parseFloat(item.leftMargin)),0,dip2px(Float.parseFloat(item.rightMargin)),0);
            dashLineView.setLayoutParams(lp);
            dividerLayout.addView(dashLineView);
        }
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) {
    }

    /**
     * Rounds dp to pixels by adding 0.5 before truncating. For example, 10dp at density 2.75 gives
     * 27.5 + 0.5 = 28px.
     */
    public int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
