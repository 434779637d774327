/*
 * Binds a notice ticker row: a group icon on the left and a ViewFlipper that cycles through one
 * inflated line per styleInfoList entry, using marquee animations. onInitView looks up the views
 * and configures the flipper timing and animations for the holder. setDataToUI loads the icon,
 * rebuilds the flipper's lines, each with an optional category label and its own tap target, and
 * hides the row when there is nothing to show. Taps send the tapped child entry, together with the
 * group's floorType and styleType, to HandlerClick.push.
 */
package com.mobile.mbank.template.api.news.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.ImageUtil;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.util.ColorUtil;
import com.mobile.mbank.template.api.common.util.HandlerClick;

/**
 * 类描述：通知-切换类
 * 字段：picUrl（左侧图标）isGap（为1时显示类别）color（类别字体颜色） floorType styleType（跳转使用）
 * styleInfoList小组件字段：fieldset1(类别)、instructions(文本)
 */
public class TemplateNews02Adapter extends TemplateNewsBaseAdapter {

    protected LinearLayout ll_root_2;
    protected ImageView ic_icon;
    private ViewFlipper vfNews;//资讯条切换
    /**
     * Interval in milliseconds between flips, so each notice stays for 3 seconds.
     */
    private static final int FLIP_INTERVAL = 3000;
    /**
     * Flag stored on the adapter, not on the group. It is set to true when a bound group has isGap
     * exactly "1".
     */
    private boolean isTypeVisible = false;

    public TemplateNews02Adapter(Context context, String groupType) {
        super(context, groupType);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo groupItem) {
        return R.layout.template_news_item_2;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) {
        ll_root_2 = (LinearLayout) holder.getView(R.id.ll_template_news_item_root_2);
        ic_icon = (ImageView) holder.getView(R.id.iv_template_news_item_icon);
        vfNews = (ViewFlipper) holder.getView(R.id.vf_news_2);
        // The flipper is configured once per holder because interval and animations are the same
        // for every group.
        vfNews.setFlipInterval(FLIP_INTERVAL);
        Animation in = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_in);
        Animation out = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_out);
        vfNews.setInAnimation(in);
        vfNews.setOutAnimation(out);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateGroupInfo groupItem) {
        if (groupItem != null) {
            if (!TextUtils.isEmpty(groupItem.isGap) && "1".equals(groupItem.isGap)) {
                isTypeVisible = true;
            }
            // The icon loads whenever a group exists, even if its list is empty and the row is
            // then hidden. A missing picUrl is passed to loadImage as "".
            ImageUtil.loadImage(ic_icon, "", TextUtils.isEmpty(groupItem.picUrl) ? "" : groupItem.picUrl);
        }
        if (groupItem != null && groupItem.styleInfoList != null && groupItem.styleInfoList.size() > 0) {
            // Old lines are removed so a rebind shows only the current entries.
            vfNews.removeAllViews();
            for (int i = 0; i < groupItem.styleInfoList.size(); i++) {
                View llItem = LayoutInflater.from(mContext).inflate(R.layout.template_news_item_2_1, null);
                TextView tvType = (TextView) llItem.findViewById(R.id.iv_template_news_item_type);
                TextView tvContent = (TextView) llItem.findViewById(R.id.iv_template_news_item_desc);
                if (isTypeVisible) {
                    tvType.setVisibility(View.VISIBLE);
                    tvType.setTextColor(ColorUtil.parseColor(groupItem.color, "#3671FF"));
                    tvType.setText(TextUtils.isEmpty(groupItem.styleInfoList.get(i).fieldset1) ? "" : groupItem.styleInfoList.get(i).fieldset1);
                    // This relies on the label's background being a GradientDrawable. Its border
                    // takes the dp0_5 width and the same colour as the label text.
                    GradientDrawable myGrad = (GradientDrawable) tvType.getBackground();
                    myGrad.setStroke(mContext.getResources().getDimensionPixelSize(R.dimen.dp0_5), ColorUtil.parseColor(groupItem.color, "#3671FF"));
                } else {
                    // Unlike the news-01 line, hiding the label here leaves the content's inflated
                    // layout params unchanged.
                    tvType.setVisibility(View.GONE);
                }
                tvContent.setText(TextUtils.isEmpty(groupItem.styleInfoList.get(i).instructions) ? "" : groupItem.styleInfoList.get(i).instructions);
                // Each iteration's entry is captured separately, so every line's tap pushes the
                // entry it displays.
                final TemplateChildInfo childInfo = groupItem.styleInfoList.get(i);
                llItem.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        HandlerClick.push(mContext, groupItem.floorType, groupItem.styleType, childInfo);
                    }
                });

                vfNews.addView(llItem);
            }
            // Flipping is switched on only when there are at least two notices to rotate.
            if (groupItem.styleInfoList.size() > 1) {
                vfNews.setAutoStart(true);
            }
        } else {
            // Reached for a null group or a null or empty list; the whole row is hidden.
            ll_root_2.setVisibility(View.GONE);
        }
    }


}
