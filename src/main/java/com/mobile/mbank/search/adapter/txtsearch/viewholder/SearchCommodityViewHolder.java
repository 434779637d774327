/*
 * Binds one commodity result row: a shared helper receives the activity, the row view, the title,
 * subtitle and logo views and the item, and the holder then sets a top divider by position.
 */
package com.mobile.mbank.search.adapter.txtsearch.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.mbank.search.R;
import com.mobile.mbank.search.activity.SearchCommonActivity;
import com.mobile.mbank.search.model.MenuBeanResult;
import com.mobile.mbank.search.util.SearchUtil;

public class SearchCommodityViewHolder
		extends SearchBaseViewHolder<MenuBeanResult.Commodity> {

	private final ImageView logo;
	private final TextView titlName;
	private final TextView subTitle;
	private final View topDiv;
	private final View view;

	public SearchCommodityViewHolder(View itemView) {
		super(itemView);
		this.view = itemView;
		this.logo = (ImageView) itemView.findViewById(R.id.img_product_logo);
		this.titlName = (TextView) itemView.findViewById(R.id.tv_goods_title);
		this.subTitle = (TextView) itemView
				.findViewById(R.id.tv_goods_subtitle);
		this.topDiv = itemView.findViewById(R.id.top_div);
	}

	@Override
	public void onBind(SearchCommonActivity context,
			MenuBeanResult.Commodity data, String mpsImageUrl, int position,boolean isOnlyOne,boolean isLoadMore) {
		SearchUtil.searchCommodityBind(context, view,titlName,
				subTitle,logo, data);

		// The first row hides its top divider, so no line shows above the list, and every other
		// row shows it. Both branches set visibility, so a recycled holder never keeps the divider
		// state of its earlier row.
		if (position == 0) {
			topDiv.setVisibility(View.GONE);
		} else {
			topDiv.setVisibility(View.VISIBLE);
		}
	}
}
