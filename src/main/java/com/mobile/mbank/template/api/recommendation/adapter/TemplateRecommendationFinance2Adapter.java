/*
 * Builds the floor that shows a group's recommended finance products as a vertical RecyclerView of
 * fixed height. onInitView sizes the list and installs a child adapter chosen by getAdapterByType.
 * It also wires row clicks to HandlerClick for navigation and product data collection. setDataToUI
 * later fetches that same child adapter from the RecyclerView and hands it the group, so
 * onInitView must run on the holder first.
 */
package com.mobile.mbank.template.api.recommendation.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateElementInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateRecommendationInfo;
import com.mobile.mbank.template.api.common.util.HandlerClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能推荐样式
 * 理财2适配器
 */
public class TemplateRecommendationFinance2Adapter extends TemplateGroupAdapter {

    public TemplateRecommendationFinance2Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return R.layout.template_finance_item_2;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) {
        RecyclerView rv_template_finance_item_list_2 = holder.getView(R.id.rv_template_finance_item_list_2);
        LinearLayoutManager mTemplateFindLayoutManager = new LinearLayoutManager(mContext);
        mTemplateFindLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The list height is the row height times the number of rows. For example, three
        // recommendations give 3 × dp78_5 pixels, so the list shows every row without scrolling.
        int itemLayoutHeight = mContext.getResources().getDimensionPixelSize(R.dimen.dp78_5);
        int resultItemHeigh;
        final List<TemplateRecommendationInfo> recommendationList = new ArrayList<>();
        if (null != item && null != item.styleInfoList && item.styleInfoList.size() > 0 && null != item.styleInfoList.get(0) &&
                null != item.styleInfoList.get(0).recommendationList && item.styleInfoList.get(0).recommendationList.size() > 0) {
            recommendationList.addAll(item.styleInfoList.get(0).recommendationList);
            resultItemHeigh = itemLayoutHeight * recommendationList.size();
        } else {
            // A missing group, an empty styleInfoList, a null first child or an empty
            // recommendation list all collapse the list to zero height.
            resultItemHeigh = 0;
        }

        // These are FrameLayout params, which assumes the RecyclerView's parent in
        // template_finance_item_2 is a FrameLayout.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resultItemHeigh);
        rv_template_finance_item_list_2.setLayoutParams(layoutParams);
        rv_template_finance_item_list_2.setLayoutManager(mTemplateFindLayoutManager);
        rv_template_finance_item_list_2.setItemAnimator(new DefaultItemAnimator());
        // The height is set explicitly above, so content changes do not resize the RecyclerView.
        rv_template_finance_item_list_2.setHasFixedSize(true);
        final TemplateRecommendationFinance2BaseAdapter templateFindAdapter = getAdapterByType();
        templateFindAdapter.setDateList(recommendationList, true);
        templateFindAdapter.setOnItemClickListener(new TemplateRecommendationFinance2BaseAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Clicks only come from bound rows. Rows exist only when the check above found a
                // non-empty first child, so get(0) has an element here. The product is read from
                // the list copy made in onInitView.
                TemplateChildInfo mFaceChildInfo = item.styleInfoList.get(0);
                HandlerClick.push(mContext, item.floorType, item.styleType, mFaceChildInfo, recommendationList.get(position));
                // Passes the screen width, 78.5dp in pixels and the row position as the clicked
                // element's size and index.
                HandlerClick.collectProductInfo(mContext, item, mFaceChildInfo, recommendationList.get(position), new TemplateElementInfo(DensityUtil.getScreenWidth(mContext), DensityUtil.dp2px(mContext, 78.5f), position));
            }
        });
        rv_template_finance_item_list_2.setAdapter(templateFindAdapter);
    }

    /**
     * Both the "01" case and the default case create TemplateRecommendationFinance22Adapter with
     * layout template_finance_item_2_2, so mType does not change the result today.
     */
    private TemplateRecommendationFinance2BaseAdapter getAdapterByType() {
        TemplateRecommendationFinance2BaseAdapter templateFindAdapter;
        switch (mType) {
            case "01":
                templateFindAdapter = new TemplateRecommendationFinance22Adapter(mContext, R.layout.template_finance_item_2_2);
                break;
            default:
                templateFindAdapter = new TemplateRecommendationFinance22Adapter(mContext, R.layout.template_finance_item_2_2);
                break;
        }
        return templateFindAdapter;
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) {
        RecyclerView rv_template_finance_item_list_2 = holder.getView(R.id.rv_template_finance_item_list_2);
        // This reads the adapter set in onInitView. If onInitView has not run on this holder,
        // getAdapter() returns null and the setData call throws.
        TemplateRecommendationFinance2BaseAdapter templateFindAdapter2 = (TemplateRecommendationFinance2BaseAdapter) rv_template_finance_item_list_2.getAdapter();
        templateFindAdapter2.setData(mType, item);
    }
}
