/*
 * Renders one search result section (products, commodities, questions or related keywords), chosen
 * by the view type fixed at construction. The constructor builds a nested vertical list whose
 * adapter is made for that same type. onBind hands that adapter the matching list from the
 * SearchBean, the keywords and the two flags. For the three titled sections, onBind also tags the
 * bean with a data type string, shows a more button wired to the activity's onMoreClick when the
 * list has over three items, and sets the divider and a fixed section title.
 */
package com.mobile.mbank.search.adapter.txtsearch.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.search.R;
import com.mobile.mbank.search.activity.SearchCommonActivity;
import com.mobile.mbank.search.adapter.txtsearch.SearchCommonViewHolderAdapter;
import com.mobile.mbank.search.model.SearchBean;
import com.mobile.mbank.search.model.SearchViewType;

public class SearchCommonViewHolder extends SearchBaseViewHolder<SearchBean> {
	private final RecyclerView recyclerView;
	private final TextView titleName;
	private final FrameLayout allClickFm;
	private final View topDiv;
	private final View buttonDiv;
	private final View title;
	/**
	 * Set once in the constructor; it picks both the nested adapter's type and the branch onBind
	 * takes.
	 */
	private int viewType;
	private final SearchCommonViewHolderAdapter searchCommonViewHolderAdapter;

	public SearchCommonViewHolder(View itemView,int viewType) {
		super(itemView);
		this.viewType = viewType;
		this.recyclerView =  itemView.findViewById(R.id.search_common_recycleView);
		this.titleName =  itemView.findViewById(R.id.tv_function_name);
		this.allClickFm = itemView.findViewById(R.id.fm_all_click);
		this.topDiv =  itemView.findViewById(R.id.top_div);
		this.title =  itemView.findViewById(R.id.main);
		this.buttonDiv =  itemView.findViewById(R.id.buttom_div);
		recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
		// One nested adapter lasts for the holder's whole life, and onBind only swaps its data, so
		// rebinding never re-creates it.
		searchCommonViewHolderAdapter = new SearchCommonViewHolderAdapter<>(viewType);
		recyclerView.setAdapter(searchCommonViewHolderAdapter);
	}

	@Override
	public void onBind(final SearchCommonActivity context,final SearchBean data, String mpsImageUrl, int position,boolean isOnlyOne,boolean isLoadMore) {
		switch (viewType) {
			// product
			case SearchViewType.SEARCH_PRODUCT_VIEW_TYPE:
				data.dataType = "product";
				// The single-item flag passed on is true only when this is the only section and it
				// holds exactly one product. For example, isOnlyOne true with two products gives
				// false.
				searchCommonViewHolderAdapter.setData(context,data.productList,data.keywords, isOnlyOne&data.productList.size()==1,isLoadMore);
				// On load-more binds the button's visibility and listener are left as they were.
				// Otherwise four or more items show it, and three or fewer hide it.
				if (!isLoadMore) {
					if (data.productList.size() > 3) {
						allClickFm.setVisibility(View.VISIBLE);
						allClickFm.setOnClickListener(new NoDoubleClickListener() {
							@Override
							public void onNoDoubleClick(View v) {
								context.onMoreClick(SearchViewType.SEARCH_PRODUCT_VIEW_TYPE,data);
							}
						});
					}else {
						allClickFm.setVisibility(View.GONE);
					}
				}
				// When this is the only section there is nothing above it, so the top divider is
				// hidden.
				if (isOnlyOne) {
					topDiv.setVisibility(View.GONE);
				}else {
					topDiv.setVisibility(View.VISIBLE);
				}
				titleName.setText("\u4ea7\u54c1");
				break;
			// commodity
			case SearchViewType.SEARCH_COMMODITY_VIEW_TYPE:
				data.dataType = "commodity";
				searchCommonViewHolderAdapter.setData(context,data.commodityList,data.keywords, isOnlyOne&data.commodityList.size()==1,isLoadMore);
				if (!isLoadMore) {
					if (data.commodityList.size() > 3) {
						allClickFm.setVisibility(View.VISIBLE);
						allClickFm.setOnClickListener(new NoDoubleClickListener() {
							@Override
							public void onNoDoubleClick(View v) {
								context.onMoreClick(SearchViewType.SEARCH_COMMODITY_VIEW_TYPE,data);
							}
						});
					}else {
						allClickFm.setVisibility(View.GONE);
					}
				}
				if (isOnlyOne) {
					topDiv.setVisibility(View.GONE);
				}else {
					topDiv.setVisibility(View.VISIBLE);
				}
				titleName.setText("\u5546\u54c1");
				break;
			// question
			case SearchViewType.SEARCH_QUESTION_VIEW_TYPE:
				data.dataType = "question";
				searchCommonViewHolderAdapter.setData(context,data.questionList,data.keywords, isOnlyOne&data.questionList.size()==1,isLoadMore);
				if (!isLoadMore) {
					if (data.questionList.size() > 3) {
						allClickFm.setVisibility(View.VISIBLE);
						allClickFm.setOnClickListener(new NoDoubleClickListener() {
							@Override
							public void onNoDoubleClick(View v) {
								context.onMoreClick(SearchViewType.SEARCH_QUESTION_VIEW_TYPE,data);
							}
						});
					}else {
						allClickFm.setVisibility(View.GONE);
					}
				}
				if (isOnlyOne) {
					topDiv.setVisibility(View.GONE);
				}else {
					topDiv.setVisibility(View.VISIBLE);
				}
				titleName.setText("\u95ee\u9898");
				break;
				// correlation keywords
				case SearchViewType.SEARCH_CORRELATION_VIEW_TYPE:
					// Related keywords get no section header: the flag is passed through unchanged
					// and the title block is hidden.
					searchCommonViewHolderAdapter.setData(context,data.onCorrelationKeywordsList,data.keywords,isOnlyOne,isLoadMore);
					title.setVisibility(View.GONE);
				break;
			default:
				break;
		}

	}
}
