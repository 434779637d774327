/*
 * Shows a one-line news marquee in which each entry of the group's styleInfoList becomes its own
 * ViewFlipper page, slid in every three seconds with the animations set up in onInitView.
 * setDataToUI loads the group icon, rebuilds the pages from scratch and wires each page to
 * HandlerClick.push with the group's floorType and styleType. With no entries it hides the
 * template root instead.
 */
package com.mobile.mbank.template.api.news.adapter;

import android.content.Context;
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
import com.mobile.mbank.template.api.common.util.HandlerClick;

/**
 * 首页--公告
 * 新闻通告模板4
 *
 */
public class TemplateNews04Adapter extends TemplateNewsBaseAdapter {

    private ViewFlipper vfNews;
    /**
     * Milliseconds between page flips.
     */
    private static final int FLIP_INTERVAL = 3000;
    protected LinearLayout ll_root_4;
    private ImageView ic_icon;

    public TemplateNews04Adapter(Context context, String floorType) {
        super(context, floorType);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo groupItem) {

        return R.layout.template_news_item_4;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) {
        ll_root_4 = (LinearLayout) holder.getView(R.id.rl_template_news_item_root_4);
        ic_icon = (ImageView) holder.getView(R.id.im_template_news_item_icon);
        vfNews = (ViewFlipper) holder.getView(R.id.vf_news);
        vfNews.setFlipInterval(FLIP_INTERVAL);
        Animation animIn = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_in);
        Animation animOut = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_out);
        vfNews.setInAnimation(animIn);
        vfNews.setOutAnimation(animOut);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateGroupInfo groupItem) {
        if (groupItem != null) {
            ImageUtil.loadImage(ic_icon, "", TextUtils.isEmpty(groupItem.picUrl) ? "" : groupItem.picUrl);
        }
        if (groupItem != null && groupItem.styleInfoList != null && groupItem.styleInfoList.size() > 0) {
            // Drops pages left from any earlier bind before rebuilding.
            vfNews.removeAllViews();
            // One page per entry rather than one per pair, so 4 entries give 4 pages.
            for (int i = 0; i < groupItem.styleInfoList.size(); i++) {

                View llItem = LayoutInflater.from(mContext).inflate(R.layout.template_news_item_4_1, null);
                final TextView tvContent1 = (TextView) llItem.findViewById(R.id.iv_template_news_item_desc);
                tvContent1.setText(TextUtils.isEmpty(groupItem.styleInfoList.get(i).instructions) ? "" : groupItem.styleInfoList.get(i).instructions);

                final TemplateChildInfo childInfo = groupItem.styleInfoList.get(i);

                // The whole page is the tap target, and the captured childInfo is that page's own
                // entry.
                llItem.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        HandlerClick.push(mContext, groupItem.floorType, groupItem.styleType, childInfo);
                    }
                });

                vfNews.addView(llItem);
            }
            // Auto starts only with two or more pages, so a single entry stays still.
            if (groupItem.styleInfoList.size() > 1) {
                vfNews.setAutoStart(true);
            }
        } else {
            // A null group, null list or empty list hides the template.
            ll_root_4.setVisibility(View.GONE);
        }
    }
}
