/*
 * Binds one product result row: a logo that SearchApi picks from the product type, the name with
 * keywords highlighted, a subtitle naming the type, and a divider hidden on the first row. A click
 * filtered by NoDoubleClickListener opens the product through the activity and reports it to
 * onCallBank once per item.
 */
package com.mobile.mbank.search.adapter.txtsearch.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.search.R;
import com.mobile.mbank.search.activity.SearchCommonActivity;
import com.mobile.mbank.search.model.MenuBeanResult;
import com.mobile.mbank.search.service.SearchApi;
import com.mobile.mbank.search.util.SearchUtil;

public class SearchProductViewHolder extends SearchBaseViewHolder<MenuBeanResult.ProductBean> {

	private final ImageView logo;
	private final TextView titleNameTv;
	private final TextView subTitleNameTv;
	private final View rootView;
	private final View topDiv;

	@Override
	public void onBind(final SearchCommonActivity context, final MenuBeanResult.ProductBean data, String mpsImageUrl, int position,boolean isOnlyOne,boolean isLoadMore) {
		logo.setImageResource(SearchApi.getLogoId(data.type));

		titleNameTv.setText(data.name);

		if (position == 0) {
			topDiv.setVisibility(View.GONE);
		} else {
			topDiv.setVisibility(View.VISIBLE);
		}

		// Any exception from the subtitle lookup or the highlighting is printed and swallowed,
		// leaving the plain name set above in place.
		try {
			String searcToName = SearchUtil.getSearcToName(data.type);
			subTitleNameTv.setText(searcToName);
			String productName;
			// For either of the two type names matched here, the code is added after the name in
			// full-width parentheses; other types show the name alone.
			if (searcToName.equals("基金（公募）") || searcToName.equals("私募专户")) {
				productName = data.name + "（" + data.code + "）";
			} else {
				productName = data.name;
			}
			SearchUtil.changeKeywordsColor(titleNameTv, data.keywords, productName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		rootView.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				// Items without a type or a code ignore clicks. The isCallBack flag on the item
				// limits onCallBank to a single report.
				if (data.type != null && data.code != null) {
					context.onProductClick(data);
					if (!data.isCallBack) {
						data.isCallBack = true;
						context.onCallBank(data.id, data.name, data.keywords,data.type);
					}
				}
			}
		});
	}

	public SearchProductViewHolder(View itemView) {
		super(itemView);
		logo = itemView.findViewById(R.id.img_product_logo);
		titleNameTv = itemView.findViewById(R.id.tv_product_title);
		subTitleNameTv = itemView.findViewById(R.id.tv_product_subtitle);
		rootView = itemView.getRootView();
		topDiv = itemView.findViewById(R.id.top_div);
	}
}
