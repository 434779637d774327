/*
 * Variant of the to-do card that shows its rows in an inner RecyclerView instead of fixed slots.
 * onInitView loads the card image, builds a vertical list exactly two 72 dp rows tall and attaches
 * an adapter picked by getAdapterByType. That adapter starts with the first style child's to-dos.
 * setDataToUI later takes the adapter back from the RecyclerView and passes it the new group, so
 * it depends on onInitView having attached one.
 */
package com.mobile.mbank.template.api.todo.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.common.api.utils.ImageUtil;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateToDoInfo;
import com.mpaas.framework.adapter.api.MPFramework;

import java.util.ArrayList;
import java.util.List;

public class TemplateToDoCopyAdapter extends TemplateGroupAdapter {


    public TemplateToDoCopyAdapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo groupItem) {
        return R.layout.template_to_do_copy;//组件的模板
    }

    /**
     * Static, so one flag is shared by every instance of this class, not kept per card.
     */
    private static boolean isChanged = false;
    /**
     * Filled from the first style child in onInitView and given to the inner adapter as its first
     * data.
     */
    final List<TemplateToDoInfo> templateToDoInfoList = new ArrayList<>();


    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo groupItem) throws Exception {
        ImageView iv_to_do_img = (ImageView) holder.getView(R.id.iv_to_do_img);
        if (groupItem != null && groupItem.styleInfoList != null && groupItem.styleInfoList.size() > 0
                && groupItem.styleInfoList.get(0) != null) {

            final TemplateChildInfo childInfo = groupItem.styleInfoList.get(0);
            if (childInfo.templateToDoList != null && childInfo.templateToDoList.size() > 0) {

                templateToDoInfoList.addAll(childInfo.templateToDoList);
            }
            ImageUtil.loadImage(iv_to_do_img, groupItem.styleInfoList.get(0).picUrl);

            RecyclerView rv_to_do_inner = (RecyclerView) holder.getView(R.id.rv_to_do_inner);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            // The height is fixed at two rows, dp2px(72) * 2 pixels, so longer lists scroll inside
            // the card and do not stretch it.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(mContext, 72) * 2);
            rv_to_do_inner.setLayoutParams(layoutParams);
            rv_to_do_inner.setLayoutManager(linearLayoutManager);
            rv_to_do_inner.setItemAnimator(new DefaultItemAnimator());
            rv_to_do_inner.setHasFixedSize(true);

            // setDateList and the click listener are set before setAdapter, so the list already
            // has its data and listener when it first lays out.
            TemplateToDoBaseAdapter adapter = getAdapterByType();
            adapter.setDateList(templateToDoInfoList, true);
            adapter.setOnItemClickListener(new TemplateToDoBaseAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position) {

                }
            });
            rv_to_do_inner.setAdapter(adapter);
        }
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo groupItem) throws Exception {
        RecyclerView rv_to_do_inner = (RecyclerView) holder.getView(R.id.rv_to_do_inner);
        // Returns null if onInitView's guard skipped creating the adapter, because the group or
        // its first style child was missing.
        TemplateToDoBaseAdapter adapter = (TemplateToDoBaseAdapter) rv_to_do_inner.getAdapter();
        // setData replaces the inner list with this group's to-dos and calls notifyDataSetChanged.
        adapter.setData(mType, groupItem);
    }

    private TemplateToDoBaseAdapter getAdapterByType() {
        TemplateToDoBaseAdapter adapter;
        // "01" and default share one branch, so every non-null type gets a TemplateToDo11Adapter
        // with the business item layout. A null mType makes the String switch throw
        // NullPointerException.
        switch (mType) {
            case "01":
            default:
                adapter = new TemplateToDo11Adapter(mContext, R.layout.template_grid_3_include_bussiness_item);
                break;
        }
        return adapter;
    }

    /**
     * 点击"更多"，跳转到理财日历
     */
    private void toFinanceCalendar() {
        // Starts the target app with the current top application's id as the source, the same way
        // as TemplateToDoAdapter.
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
     * Animates a height in pixels over 300 ms, reassigning the params on each frame so the view
     * lays out again.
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
     * Keeps the name vertically centered only when amt is empty, using removeRule on API 17 and
     * above and addRule with 0 below that.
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
