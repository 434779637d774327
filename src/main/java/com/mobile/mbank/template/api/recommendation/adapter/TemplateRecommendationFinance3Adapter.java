/*
 * Shows one home-page floor as a horizontally scrolling row of recommendation cards. onInitView
 * gives the holder's RecyclerView a horizontal LinearLayoutManager and a card adapter from
 * getAdapterByType. It copies the recommendations of the group's first style entry into a local
 * list, which both the adapter and the click listener use. setDataToUI later reads that adapter
 * back from the same RecyclerView and passes it the type and group, so onInitView must run first
 * for the same holder. A card click opens the product through HandlerClick.push and reports it
 * through HandlerClick.collectProductInfo.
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
 * 首页模板-卡片式
*/

public class TemplateRecommendationFinance3Adapter extends TemplateGroupAdapter {

	public TemplateRecommendationFinance3Adapter(Context context, String type) {
		super(context, type);
	}

	@Override
	protected int getItemLayoutId(TemplateGroupInfo groupItem) {
		return R.layout.template_recommendation_finance_item_3;
	}

	@Override
	protected void onInitView(CommonViewHolder commonViewHolder, final TemplateGroupInfo item) {
		RecyclerView listRv = commonViewHolder.getView(R.id.rv_template_finance_item_list_3);
		// 设置横向滑动的布局
		LinearLayoutManager lm = new LinearLayoutManager(mContext);
		lm.setOrientation(LinearLayoutManager.HORIZONTAL);
		// A fresh adapter is made on every onInitView call, so each holder owns its own adapter
		// and list.
		final TemplateRecommendationFinance2BaseAdapter adapter = getAdapterByType();
		final List<TemplateRecommendationInfo> recommendationList = new ArrayList<>();
		// Height stays 0, collapsing the row, when the group, its style list, the first style
		// entry or that entry's recommendation list is null or empty; otherwise it is 175dp
		// converted to pixels.
		int height = 0;
		if(item!=null && item.styleInfoList!=null && item.styleInfoList.size()>0 &&
				item.styleInfoList.get(0)!=null && item.styleInfoList.get(0).recommendationList!=null && item.styleInfoList.get(0).recommendationList.size()>0) {
			recommendationList.addAll(item.styleInfoList.get(0).recommendationList);
			height = DensityUtil.dp2px(mContext,175f);
		}
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		listRv.setLayoutParams(layoutParams);
		listRv.setLayoutManager(lm);
		listRv.setItemAnimator(new DefaultItemAnimator());
		listRv.setHasFixedSize(true);
		// 设置adapter
		adapter.setDateList(recommendationList,true);
		// positon indexes recommendationList, the same list given to the adapter;
		// styleInfoList.get(0) is read again when the click happens, not when the row is bound.
		adapter.setOnItemClickListener(new TemplateRecommendationFinance2BaseAdapter.OnItemClickListener() {
			@Override
			public void onClick(int positon) {
				TemplateChildInfo childInfo = item.styleInfoList.get(0);
				HandlerClick.push(mContext, item.floorType, item.styleType, childInfo, recommendationList.get(positon));
				// The reported element has the full screen width, a height of 78.5dp in pixels,
				// and the clicked position.
				HandlerClick.collectProductInfo(mContext, item, childInfo, recommendationList.get(positon), new TemplateElementInfo(DensityUtil.getScreenWidth(mContext), DensityUtil.dp2px(mContext, 78.5f), positon));
			}
		});
		listRv.setAdapter(adapter);
	}

	/**
	 * 根据布局type类型，获取不同的子adapter
	 */
	private TemplateRecommendationFinance2BaseAdapter getAdapterByType() {
		TemplateRecommendationFinance2BaseAdapter adapter;
		// Type "01" and every other type build the same adapter with the item_3_1 card layout.
		switch (mType){
			case "01":
				adapter = new TemplateRecommendationFinance31Adapter(mContext, R.layout.template_recommendation_finance_item_3_1);
				break;
			default:
				adapter = new TemplateRecommendationFinance31Adapter(mContext, R.layout.template_recommendation_finance_item_3_1);
				break;

		}
		return adapter;
	}

	/**
	 * getAdapter returns the adapter set in onInitView; if onInitView has not run on this holder
	 * it returns null and the setData call fails.
	 */
	@Override
	protected void setDataToUI(CommonViewHolder commonViewHolder, final TemplateGroupInfo item) {
		final RecyclerView listRv = commonViewHolder.getView(R.id.rv_template_finance_item_list_3);
		final TemplateRecommendationFinance2BaseAdapter adapter = (TemplateRecommendationFinance2BaseAdapter) listRv.getAdapter();
		adapter.setData(mType, item);
	}


}
