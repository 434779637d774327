/*
 * Builds a vertical news marquee for a home-page template, in which each ViewFlipper page holds
 * two entries from the group's styleInfoList and the flipper slides between pages every three
 * seconds. onInitView caches the root, icon and flipper, and sets the flip interval and the in/out
 * animations once. setDataToUI then reloads the icon, clears the flipper and builds one page for
 * each pair of entries. Tapping an entry hands it to HandlerClick.push together with the group's
 * floorType and styleType, and isTypeVisible decides whether each entry's small coloured type
 * label is shown.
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
 * 首页--公告
 * 新闻通告模板3
 *
 */
public class TemplateNews03Adapter extends TemplateNewsBaseAdapter {

    /**
     * Only ever set to true in this class, when a group arrives with isGap equal to "1", so it
     * stays true for later binds on the same adapter.
     */
    private boolean isTypeVisible = false;
    private ViewFlipper vfNews;
    /**
     * Delay between page flips in milliseconds, that is three seconds.
     */
    private static final int FLIP_INTERVAL = 3000;
    /**
     * Hidden when the group has no entries to show.
     */
    protected LinearLayout ll_root_3;
    protected ImageView ic_icon;

    public TemplateNews03Adapter(Context context, String floorType) {
        super(context, floorType);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo groupItem) {

        return R.layout.template_news_item_3;
    }

    /**
     * Does not call the base version, so the base type and description views are not looked up for
     * this layout; setDataToUI dereferences the fields found here, so it depends on this having
     * run for the holder.
     */
    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) {
        ll_root_3 = (LinearLayout) holder.getView(R.id.rl_template_news_item_root_3);
        ic_icon = (ImageView) holder.getView(R.id.iv_template_news_item_icon_3);
        vfNews = (ViewFlipper) holder.getView(R.id.vf_news_3);
        vfNews.setFlipInterval(FLIP_INTERVAL);
        Animation animIn = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_in);
        Animation animOut = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_out);
        vfNews.setInAnimation(animIn);
        vfNews.setOutAnimation(animOut);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateGroupInfo groupItem) {
        // The gap flag and icon are applied whenever a group is present, even one with no entries;
        // a missing picUrl is passed to ImageUtil as an empty string.
        if (groupItem != null) {
            if(!TextUtils.isEmpty(groupItem.isGap)) {
                if ("1".equals(groupItem.isGap))
                    isTypeVisible = true;
            }
            ImageUtil.loadImage(ic_icon, "", TextUtils.isEmpty(groupItem.picUrl) ? "" : groupItem.picUrl);
        }
        if (groupItem != null && groupItem.styleInfoList != null && groupItem.styleInfoList.size() > 0) {
            // Clears pages from any earlier bind so repeated binds do not stack duplicate pages.
            vfNews.removeAllViews();

            // Steps by two, so page k shows entries 2k and 2k+1; for 5 entries i takes 0, 2 and 4,
            // giving three pages, the last with only one entry.
            for (int i = 0; i < groupItem.styleInfoList.size(); i += 2) {

                // Inflated without a parent, so the page takes the flipper's default layout params
                // when it is added.
                View llItem = LayoutInflater.from(mContext).inflate(R.layout.template_news_item_3_1, null);

                final LinearLayout vf_root_item_1 = (LinearLayout) llItem.findViewById(R.id.ll_viewflipper_news_item_root_1);
                final TextView tvType1 = (TextView) llItem.findViewById(R.id.iv_template_news_item_type_1);
                TextView tvContent1 = (TextView) llItem.findViewById(R.id.iv_template_news_item_desc_1);

                final LinearLayout vf_root_item_2 = (LinearLayout) llItem.findViewById(R.id.ll_viewflipper_news_item_root_2);
                final TextView tvType2 = (TextView) llItem.findViewById(R.id.iv_template_news_item_type_2);
                TextView tvContent2 = (TextView) llItem.findViewById(R.id.iv_template_news_item_desc_2);

                final TemplateChildInfo childInfo = groupItem.styleInfoList.get(i);

                // The first slot always has entry i and is always wired; the click is pushed only
                // while the slot is visible.
                vf_root_item_1.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        if (vf_root_item_1.getVisibility() == View.VISIBLE) {
                            HandlerClick.push(mContext, groupItem.floorType, groupItem.styleType, childInfo);
                        }
                    }
                });
                // The second slot gets a listener only if entry i+1 exists; with 5 entries, i=0
                // and i=2 bind it to entries 1 and 3, while i=4 falls through.
                if (groupItem.styleInfoList.size() % 2 != 0 && i != groupItem.styleInfoList.size() - 1) {
                    final TemplateChildInfo childInfo2 = groupItem.styleInfoList.get(i + 1);
                    vf_root_item_2.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            HandlerClick.push(mContext, groupItem.floorType, groupItem.styleType, childInfo2);
                        }
                    });
                } else {
                    // An odd count on its last page reaches here and leaves the second slot
                    // without a listener.
                    if (groupItem.styleInfoList.size() % 2 == 0) {
                        final TemplateChildInfo childInfo2 = groupItem.styleInfoList.get(i + 1);
                        vf_root_item_2.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View view) {
                                HandlerClick.push(mContext, groupItem.floorType, groupItem.styleType, childInfo2);
                            }
                        });
                    }
                }

                // With an even count every page is full, so both slots are filled from entries i
                // and i+1.
                if (groupItem.styleInfoList.size() % 2 == 0) { //偶数

                    if(isTypeVisible) {
                        tvType1.setVisibility(View.VISIBLE);
                        // The label text and its border share groupItem.color, with "#3671FF"
                        // passed to ColorUtil as the default.
                        tvType1.setTextColor(ColorUtil.parseColor(groupItem.color, "#3671FF"));
                        tvType1.setText(TextUtils.isEmpty(groupItem.styleInfoList.get(i).fieldset1) ? "" : groupItem.styleInfoList.get(i).fieldset1);
                        // The cast requires the label's background to be a GradientDrawable (a
                        // shape drawable), otherwise a ClassCastException is thrown; the border
                        // width comes from the dp0_5 dimension.
                        GradientDrawable myGrad = (GradientDrawable) tvType1.getBackground();
                        myGrad.setStroke(mContext.getResources().getDimensionPixelSize(R.dimen.dp0_5), ColorUtil.parseColor(groupItem.color, "#3671FF"));

                        tvType2.setVisibility(View.VISIBLE);
                        tvType2.setTextColor(ColorUtil.parseColor(groupItem.color, "#3671FF"));
                        tvType2.setText(TextUtils.isEmpty(groupItem.styleInfoList.get(i + 1).fieldset1) ? "" : groupItem.styleInfoList.get(i + 1).fieldset1);
                        GradientDrawable myGrad2 = (GradientDrawable) tvType2.getBackground();
                        myGrad2.setStroke(mContext.getResources().getDimensionPixelSize(R.dimen.dp0_5), ColorUtil.parseColor(groupItem.color, "#3671FF"));
                    }else{
                        tvType1.setVisibility(View.GONE);
                        tvType2.setVisibility(View.GONE);
                    }

                    tvContent1.setText(TextUtils.isEmpty(groupItem.styleInfoList.get(i).instructions) ? "" : groupItem.styleInfoList.get(i).instructions);
                    tvContent2.setText(TextUtils.isEmpty(groupItem.styleInfoList.get(i + 1).instructions) ? "" : groupItem.styleInfoList.get(i + 1).instructions);
                } else if (i == groupItem.styleInfoList.size() - 1) { //最后一个
                    vf_root_item_2.setVisibility(View.INVISIBLE);

                    if(isTypeVisible) {
                        tvType1.setVisibility(View.VISIBLE);
                        tvType1.setTextColor(ColorUtil.parseColor(groupItem.color, "#3671FF"));
                        tvType1.setText(TextUtils.isEmpty(groupItem.styleInfoList.get(i).fieldset1) ? "" : groupItem.styleInfoList.get(i).fieldset1);
                        GradientDrawable myGrad = (GradientDrawable) tvType1.getBackground();
                        myGrad.setStroke(mContext.getResources().getDimensionPixelSize(R.dimen.dp0_5), ColorUtil.parseColor(groupItem.color, "#3671FF"));
                    }else{
                        tvType1.setVisibility(View.GONE);
                    }
                    tvContent1.setText(TextUtils.isEmpty(groupItem.styleInfoList.get(i).instructions) ? "" : groupItem.styleInfoList.get(i).instructions);
                } else {

                    if(isTypeVisible) {
                        tvType1.setVisibility(View.VISIBLE);
                        tvType1.setTextColor(ColorUtil.parseColor(groupItem.color, "#3671FF"));
                        tvType1.setText(TextUtils.isEmpty(groupItem.styleInfoList.get(i).fieldset1) ? "" : groupItem.styleInfoList.get(i).fieldset1);
                        GradientDrawable myGrad = (GradientDrawable) tvType1.getBackground();
                        myGrad.setStroke(mContext.getResources().getDimensionPixelSize(R.dimen.dp0_5), ColorUtil.parseColor(groupItem.color, "#3671FF"));

                        tvType2.setVisibility(View.VISIBLE);
                        tvType2.setTextColor(ColorUtil.parseColor(groupItem.color, "#3671FF"));
                        tvType2.setText(TextUtils.isEmpty(groupItem.styleInfoList.get(i + 1).fieldset1) ? "" : groupItem.styleInfoList.get(i + 1).fieldset1);
                        GradientDrawable background = (GradientDrawable) tvType2.getBackground();
                        background.setStroke(mContext.getResources().getDimensionPixelSize(R.dimen.dp0_5), ColorUtil.parseColor(groupItem.color, "#3671FF"));
                    }else{
                        tvType1.setVisibility(View.GONE);
                        tvType2.setVisibility(View.GONE);
                    }
                    tvContent1.setText(TextUtils.isEmpty(groupItem.styleInfoList.get(i).instructions) ? "" : groupItem.styleInfoList.get(i).instructions);
                    tvContent2.setText(TextUtils.isEmpty(groupItem.styleInfoList.get(i + 1).instructions) ? "" : groupItem.styleInfoList.get(i + 1).instructions);
                }
                vfNews.addView(llItem);
            }
            // Flipping starts by itself only when there is more than one page; a single page
            // stays still.
            if (groupItem.styleInfoList.size() > 2) {
                // Auto start makes the flipper begin flipping by itself once it is attached to a
                // window; 3 entries already give two pages.
                vfNews.setAutoStart(true);
            }
        } else {
            // A null group, null list or empty list hides the whole template root.
            ll_root_3.setVisibility(View.GONE);
        }
    }
}
