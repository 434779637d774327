/*
 * Binds a news ticker row: each entry in styleInfoList becomes an inflated line inside a
 * ViewFlipper, which rotates through them with marquee in/out animations. onInitView caches the
 * views and configures the flipper once per holder. setDataToUI clears and refills the flipper on
 * every bind, optionally adding a bordered category label coloured from the group's color. Each
 * line opens its own child entry through HandlerClick.push, and an empty or missing list hides the
 * whole row.
 */
package com.mobile.mbank.template.api.news.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.util.ColorUtil;
import com.mobile.mbank.template.api.common.util.HandlerClick;

/**
 * 类描述：资讯-切换类
 * 字段：isGap（为1时显示类别）color（类别字体颜色） floorType styleType（跳转使用）
 * styleInfoList小组件字段：fieldset1(类别)、instructions(文本)
 */

public class TemplateNews01Adapter extends TemplateNewsBaseAdapter {
    protected LinearLayout ll_root_1;
    private ViewFlipper vfNews;//资讯条切换
    /**
     * This value goes to setFlipInterval, which takes milliseconds, so each line stays on screen
     * for 3 seconds.
     */
    private static final int FLIP_INTERVAL = 3000;
    /**
     * Becomes true when the group's isGap is exactly "1". As an adapter field, its value carries
     * over to later binds made by the same adapter instance.
     */
    private boolean isTypeVisible = false;
    protected ImageView rightArrow;

    public TemplateNews01Adapter(Context context, String groupType) {
        super(context, groupType);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo groupItem) {
        return R.layout.template_news_item_1;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) {
        ll_root_1 = (LinearLayout) holder.getView(R.id.rl_template_news_item_root_1);
        vfNews = (ViewFlipper) holder.getView(R.id.vf_news);
        rightArrow= (ImageView) holder.getView(R.id.im_template_news_item_rightArrow);
        // Timing and animations do not depend on group data, so they are set once here rather than
        // on each bind.
        vfNews.setFlipInterval(FLIP_INTERVAL);
        Animation in = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_in);
        Animation out = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_out);
        vfNews.setInAnimation(in);
        vfNews.setOutAnimation(out);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateGroupInfo groupItem) {
        if (groupItem != null && !TextUtils.isEmpty(groupItem.isGap) && "1".equals(groupItem.isGap)) {
            isTypeVisible = true;
        }
        if (groupItem != null && groupItem.styleInfoList != null && groupItem.styleInfoList.size() > 0) {
            // Clearing first stops repeated binds from stacking duplicate lines in the flipper.
            vfNews.removeAllViews();
            for (int i = 0; i < groupItem.styleInfoList.size(); i++) {
                // The line is inflated with no parent, so the root attributes in its XML layout
                // are not applied as layout params.
                View llItem = LayoutInflater.from(mContext).inflate(R.layout.template_news_item_1_1, null);
                TextView tvType = (TextView) llItem.findViewById(R.id.iv_template_news_item_type);
                TextView tvContent = (TextView) llItem.findViewById(R.id.iv_template_news_item_desc);
                if (isTypeVisible) {
                    tvType.setVisibility(View.VISIBLE);
                    tvType.setTextColor(ColorUtil.parseColor(groupItem.color, "#3671FF"));
                    tvType.setText(TextUtils.isEmpty(groupItem.styleInfoList.get(i).fieldset1) ? "" : groupItem.styleInfoList.get(i).fieldset1);
                    // The cast requires the label's background to be a GradientDrawable. Its
                    // border is set to the dp0_5 width in the same colour as the text.
                    GradientDrawable myGrad = (GradientDrawable) tvType.getBackground();
                    myGrad.setStroke(mContext.getResources().getDimensionPixelSize(R.dimen.dp0_5), ColorUtil.parseColor(groupItem.color, "#3671FF"));
                } else {
                    tvType.setVisibility(View.GONE);
                    // With the label gone, the content's layout params become full width, wrap
                    // height and zero margins.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, 0);
                    tvContent.setLayoutParams(params);
                }
                tvContent.setText(TextUtils.isEmpty(groupItem.styleInfoList.get(i).instructions) ? "" : groupItem.styleInfoList.get(i).instructions);
                // A final local per iteration lets each listener open its own entry. For example,
                // tapping the third line pushes styleInfoList.get(2).
                final TemplateChildInfo childInfo = groupItem.styleInfoList.get(i);
                llItem.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        HandlerClick.push(mContext, groupItem.floorType, groupItem.styleType, childInfo);
                    }
                });

                vfNews.addView(llItem);
            }
            // Auto-start is enabled only for two or more lines, so a single line stays still
            // instead of flipping.
            if (groupItem.styleInfoList.size() > 1) {
                vfNews.setAutoStart(true);
            }
        } else {
            // A null group, a null list or an empty list hides the whole row.
            ll_root_1.setVisibility(View.GONE);
        }
    }
}
