/*
 * Renders the function section: it sets a fixed title, tags the bean as menu data, and shows the
 * bean's menuList in a nested four-column grid through a SearchLocalListAdapter. When over eight
 * entries arrive on a normal bind, it shows a more button that calls the activity's onMoreClick
 * with the local view type and the bean.
 */
package com.mobile.mbank.search.adapter.txtsearch.viewholder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mobile.mbank.common.api.model.AppMenuBean;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.search.R;
import com.mobile.mbank.search.activity.SearchCommonActivity;
import com.mobile.mbank.search.adapter.txtsearch.SearchLocalListAdapter;
import com.mobile.mbank.search.model.SearchBean;
import com.mobile.mbank.search.model.SearchViewType;

import java.util.List;

public class SearchLocalListViewHolder extends SearchBaseViewHolder<SearchBean> {

	private final RecyclerView recyclerView;
	private final TextView titleNameTv;
	private final FrameLayout allClickFm;
	private final View title;

	public SearchLocalListViewHolder(View itemView) {
		super(itemView);
		this.recyclerView =  itemView.findViewById(R.id.local_recycleview);
		this.titleNameTv =  itemView.findViewById(R.id.tv_function_name);
		this.allClickFm = itemView.findViewById(R.id.fm_all_click);
		this.title =  itemView.findViewById(R.id.main);
	}

	@Override
	public void onBind(final SearchCommonActivity context,final SearchBean data, String mpsImagrView, int position,boolean isOnlyOne,boolean isLoadMore) {
		// With no activity or no bean the section is left untouched.
		if (context == null || data == null) {
			return;
		}
		titleNameTv.setText("\u529f\u80fd");
		data.dataType = "menu";
		final List<AppMenuBean> localListBeanList = data.menuList;

		if (localListBeanList != null) {
			// On load-more binds the button keeps its earlier state. Otherwise nine or more
			// entries show it, and eight or fewer hide it.
			if (!isLoadMore) {
				if (localListBeanList.size() > 8) {
					allClickFm.setVisibility(View.VISIBLE);
					allClickFm.setOnClickListener(new NoDoubleClickListener() {
						@Override
						public void onNoDoubleClick(View v) {
							context.onMoreClick(SearchViewType.SEARCH_LOCAL_VIEW_TYPE,data);
						}
					});
				}else {
					allClickFm.setVisibility(View.GONE);
				}
			}
			// A new layout manager and adapter are made on each bind, so the grid is fully rebuilt
			// every time.
			recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
			SearchLocalListAdapter searchLocalListAdapter = new SearchLocalListAdapter(context);
			recyclerView.setAdapter(searchLocalListAdapter);
			// The single-item flag is true only when this is the only section and it holds exactly
			// one menu. For example, isOnlyOne with one entry gives true, and with two entries
			// gives false.
			searchLocalListAdapter.setData(localListBeanList,data.mpsImageUrl,isOnlyOne&localListBeanList.size()==1,isLoadMore);
		}
	}
}
