/*
 * Binds a to-do card: an image, up to two to-do rows with name, amount, date and action button, a
 * flipping tip line with one entry per to-do, and a "more" link. setDataToUI refills the shared
 * templateToDoInfoList from the first style child. The header listener set in onInitView reads
 * that list at tap time. If the list has entries, a tap toggles the card between a collapsed and
 * an expanded height. If it is empty, a tap starts another app through the mPaaS framework.
 */
package com.mobile.mbank.template.api.todo.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.CommonHandlerClick;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.common.api.utils.ImageUtil;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateToDoInfo;
import com.mpaas.framework.adapter.api.MPFramework;

import java.util.ArrayList;
import java.util.List;

public class TemplateToDoAdapter extends TemplateGroupAdapter {


    public TemplateToDoAdapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo groupItem) {
        return R.layout.template_to_do;//组件的模板
    }

    /**
     * One expand/collapse flag per instance of this class; it starts
     * false, so the first header tap collapses.
     */
    private boolean isChanged = false;
    /**
     * Cleared and refilled on every setDataToUI call. The header click listener reads its size
     * only when tapped, so it sees the data of the latest bind, not of the bind that created the
     * listener.
     */
    final List<TemplateToDoInfo> templateToDoInfoList = new ArrayList<>();


    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo groupItem) throws Exception {
        final ImageView iv_arrow = (ImageView) holder.getView(R.id.iv_arrow);
        final FrameLayout fl_grid_item_3 = (FrameLayout) holder.getView(R.id.fl_grid_item_3);
        final LinearLayout ll_grid_item_3 = (LinearLayout) holder.getView(R.id.ll_grid_item_3);
        final RelativeLayout fl_grid_item_3_top = (RelativeLayout) holder.getView(R.id.fl_grid_item_3_top);
        fl_grid_item_3_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no to-dos there is nothing to expand, so the header works as a shortcut to
                // the calendar app instead.
                if (templateToDoInfoList.size() > 0) {
                    if (isChanged) {
                        isChanged = false;
                        ViewGroup.LayoutParams frameParams = fl_grid_item_3.getLayoutParams();
                        int size = templateToDoInfoList.size();
                        // Only two row slots are bound, so the expanded height counts at most two
                        // rows of 72 dp. Three to-dos give a frame of 225 + 144 + 49 = 418 dp and
                        // an inner layout of 39 + 144 + 49 = 232 dp. One to-do gives 346 and 160
                        // dp.
                        if (size > 2) {
                            size = 2;
                        }
                        ViewGroup.LayoutParams linearParams = ll_grid_item_3.getLayoutParams();
                        iv_arrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_arrow_circle_up));
                        // Both animations start from the height currently stored in each view's
                        // params and run at the same time, so the frame and the inner layout grow
                        // together.
                        animateScale(frameParams.height, DensityUtil.dp2px(mContext, 225 + 72 * size + 49f), fl_grid_item_3, frameParams);
                        animateScale(linearParams.height, DensityUtil.dp2px(mContext, 39 + 72 * size + 49f), ll_grid_item_3, linearParams);
                    } else {
                        // Collapsing shrinks the frame to 225 dp and the inner layout to 39 dp.
                        // The 186 dp gap between them is the same as in the expanded state, so the
                        // space above the inner layout stays fixed.
                        isChanged = true;
                        ViewGroup.LayoutParams frameParams = fl_grid_item_3.getLayoutParams();
                        ViewGroup.LayoutParams linearParams = ll_grid_item_3.getLayoutParams();
                        iv_arrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_arrow_circle_down));
                        animateScale(frameParams.height, DensityUtil.dp2px(mContext, 225f), fl_grid_item_3, frameParams);
                        animateScale(linearParams.height, DensityUtil.dp2px(mContext, 39f), ll_grid_item_3, linearParams);
                    }

                } else {
                    toFinanceCalendar();
                }

            }
        });
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo groupItem) throws Exception {
        ImageView iv_to_do_img = (ImageView) holder.getView(R.id.iv_to_do_img);
        if (groupItem != null && groupItem.styleInfoList != null && groupItem.styleInfoList.size() > 0
                && groupItem.styleInfoList.get(0) != null) {

            final TemplateChildInfo childInfo = groupItem.styleInfoList.get(0);
            // Clearing first keeps a rebind from appending to the previous holder's to-dos. A
            // first child with a null or empty list leaves the list empty.
            templateToDoInfoList.clear();
            if (childInfo.templateToDoList != null && childInfo.templateToDoList.size() > 0) {

                templateToDoInfoList.addAll(childInfo.templateToDoList);
            }
            ImageUtil.loadImage(iv_to_do_img, groupItem.styleInfoList.get(0).picUrl);


            // Row one always shows item 0. Its action button pushes that item's buttonUrl along
            // with the child's link type and login flag.
            if (templateToDoInfoList.size() > 0) {

                final TemplateToDoInfo toDoInfo = templateToDoInfoList.get(0);
                TextView tv_business_name = (TextView) holder.getView(R.id.tv_business_name);
                tv_business_name.setText(toDoInfo.bsnName);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_business_name.getLayoutParams();
                // Centers the name vertically only when the item has no amount, which paramConfig
                // decides from amt.
                paramConfig(params, toDoInfo);

                tv_business_name.setLayoutParams(params);
                TextView tv_business_money = (TextView) holder.getView(R.id.tv_business_money);
                tv_business_money.setText(toDoInfo.amt);
                TextView tv_business_day_tip = (TextView) holder.getView(R.id.tv_business_day_tip);
                tv_business_day_tip.setText(toDoInfo.dateMsg);
                TextView tv_business_day = (TextView) holder.getView(R.id.tv_business_day);
                tv_business_day.setText(toDoInfo.date);
                TextView tv_business_action = (TextView) holder.getView(R.id.tv_business_action);
                tv_business_action.setText(toDoInfo.buttonMsg);

                holder.getView(R.id.tv_business_action).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonHandlerClick.get().pushCommon(mContext, toDoInfo.buttonUrl, childInfo.picLinkType, childInfo.isLoginNeeded, toDoInfo);
                    }
                });

            }

            // Row two is bound only when a second item exists. Items beyond index 1 get no row but
            // still appear in the flipper below.
            if (templateToDoInfoList.size() > 1) {
                final TemplateToDoInfo toDoInfo = templateToDoInfoList.get(1);
                TextView tv_business_name_2 = (TextView) holder.getView(R.id.tv_business_name_2);
                tv_business_name_2.setText(toDoInfo.bsnName);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_business_name_2.getLayoutParams();
                paramConfig(params, toDoInfo);
                tv_business_name_2.setLayoutParams(params);
                TextView tv_business_money_2 = (TextView) holder.getView(R.id.tv_business_money_2);
                tv_business_money_2.setText(toDoInfo.amt);
                TextView tv_business_day_tip_2 = (TextView) holder.getView(R.id.tv_business_day_tip_2);
                tv_business_day_tip_2.setText(toDoInfo.dateMsg);
                TextView tv_business_day_2 = (TextView) holder.getView(R.id.tv_business_day_2);
                tv_business_day_2.setText(toDoInfo.date);
                TextView tv_business_action_2 = (TextView) holder.getView(R.id.tv_business_action_2);
                tv_business_action_2.setText(toDoInfo.buttonMsg);
                holder.getView(R.id.tv_business_action_2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonHandlerClick.get().pushCommon(mContext, toDoInfo.buttonUrl, childInfo.picLinkType, childInfo.isLoginNeeded, toDoInfo);
                    }
                });
            }


            // Sizes 0, 1 and 2 each set an exact visibility for both rows and the divider. A list
            // of three or more matches none of these checks, so the rows keep the visibility they
            // already had.
            if (templateToDoInfoList.size() == 0) {
                holder.getView(R.id.rl_business_to_do).setVisibility(View.GONE);
                holder.getView(R.id.rl_business_to_do_2).setVisibility(View.GONE);
                holder.getView(R.id.rl_business_to_do_2_divider).setVisibility(View.GONE);
            }

            if (templateToDoInfoList.size() == 1) {
                holder.getView(R.id.rl_business_to_do).setVisibility(View.VISIBLE);
                holder.getView(R.id.rl_business_to_do_2).setVisibility(View.GONE);
                holder.getView(R.id.rl_business_to_do_2_divider).setVisibility(View.GONE);
            }

            if (templateToDoInfoList.size() == 2) {
                holder.getView(R.id.rl_business_to_do).setVisibility(View.VISIBLE);
                holder.getView(R.id.rl_business_to_do_2).setVisibility(View.VISIBLE);
                holder.getView(R.id.rl_business_to_do_2_divider).setVisibility(View.VISIBLE);
            }

            ViewFlipper viewFlipper = (ViewFlipper) holder.getView(R.id.tv_to_do_content);
            viewFlipper.setFlipInterval(3000);
            Animation animIn = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_in);
            Animation animOut = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_out);
            viewFlipper.setInAnimation(animIn);
            viewFlipper.setOutAnimation(animOut);
            // Removing the old children before adding new ones keeps repeated binds from stacking
            // duplicate tips. The flipper shows one item every 3000 ms, using the marquee in and
            // out animations.
            viewFlipper.removeAllViews();
            //循环添加通知view
            if (templateToDoInfoList.size() > 0) {
                viewFlipper.setAutoStart(true);
                TextView tv_to_do_tip = (TextView) holder.getView(R.id.tv_to_do_tip);
                tv_to_do_tip.setText("小豹提醒你：");
                viewFlipper.setVisibility(View.VISIBLE);
                for (TemplateToDoInfo info : templateToDoInfoList) {
                    View llItem = LayoutInflater.from(mContext).inflate(R.layout.template_to_do_tip_content_item, null);
                    TextView tvContent = (TextView) llItem.findViewById(R.id.tv_to_do_content_item);
                    // A null or empty tipMsg is shown as an empty line, so the flipper keeps one
                    // entry per to-do.
                    tvContent.setText(TextUtils.isEmpty(info.tipMsg) ? "" : info.tipMsg);
                    viewFlipper.addView(llItem);
                }
            } else {
                TextView tv_to_do_tip = (TextView) holder.getView(R.id.tv_to_do_tip);
                tv_to_do_tip.setText("今日无待办，你也可以点击去添加计划哦");
                viewFlipper.setVisibility(View.GONE);
            }
            holder.getView(R.id.tv_more).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    toFinanceCalendar();
                }
            });

        }
    }

    /**
     * 点击"更多"，跳转到到财富日历
     */
    private void toFinanceCalendar() {
        // Uses the id of the current top application as the source id when one exists; otherwise
        // curId keeps its initial value. The fixed target id and an empty Bundle are passed to
        // startApp.
        MicroApplicationContext mAppContext = MPFramework.getMicroApplicationContext();
        String curId = "";
        ActivityApplication topApp = mAppContext.getTopApplication();
        if (topApp != null) {
            curId = topApp.getAppId();
        }
        String finances_calendar_target_id = "33330006";
        Bundle param = new Bundle();
        mAppContext.startApp(curId, finances_calendar_target_id, param);
    }


    /**
     * Animates from one pixel height to another over 300 ms. Each frame truncates the value to
     * int, writes it into the same params object and reassigns it, because setLayoutParams is what
     * makes the view lay out again at the new height.
     */
    private void animateScale(float from, float to, final View view, final ViewGroup.LayoutParams frameParams) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (Float) animation.getAnimatedValue();
                frameParams.height = (int) currentValue;
                view.setLayoutParams(frameParams);
            }
        });
        valueAnimator.start();
    }

    /**
     * A non-empty amt clears CENTER_VERTICAL from the name. On API 17 and above this uses
     * removeRule; older versions use addRule with 0, which has the same effect. An empty or null
     * amt adds the rule back, because recycled params may still lack it from an earlier item.
     */
    private void paramConfig(RelativeLayout.LayoutParams params, TemplateToDoInfo toDoInfo) {
        if (!TextUtils.isEmpty(toDoInfo.amt)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.removeRule(RelativeLayout.CENTER_VERTICAL);
            } else {
                params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            }
        } else {
            params.addRule(RelativeLayout.CENTER_VERTICAL);
        }
    }
}
