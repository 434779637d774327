/*
 * Renders the hot-search block with the same tag layout as the history block. It fills the layout
 * from the bean's hotWords and sends a tapped word to the activity's tagClickName. Its clear icon
 * stays hidden.
 */
package com.mobile.mbank.search.adapter.txtsearch.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.mbank.search.R;
import com.mobile.mbank.search.activity.SearchCommonActivity;
import com.mobile.mbank.search.model.SearchBean;
import com.mobile.mbank.search.view.tagview.CustomUserTagsLayout;
import com.mobile.mbank.search.view.tagview.OnTagClickListener;
import com.mobile.mbank.search.view.tagview.TagAdapter;

import java.util.List;

public class SearchHotTagViewHolder extends SearchBaseViewHolder<SearchBean> {
	private final TextView title;
	private final CustomUserTagsLayout customTagsLayout;
	private final ImageView tagClearIco;
	@Override
	public void onBind(final SearchCommonActivity context, SearchBean data, String img, int position,boolean isOnlyOne,boolean isLoadMore) {
		if (context == null || data == null) {
			return;
		}
		final List<String> hotWords = data.hotWords;
		title.setText("\u70ed\u95e8\u641c\u7d22");
		// An empty or null list skips building the adapter, so the layout keeps whatever adapter
		// and listener it already had.
		if (hotWords != null && hotWords.size() > 0) {
			TagAdapter tagAdapter = new TagAdapter(context);
			customTagsLayout.setAdapter(tagAdapter, true);
			tagAdapter.setData(hotWords);
			customTagsLayout.setOnTagClickListener(new OnTagClickListener() {
				@Override
				public void onItemClick(CustomUserTagsLayout parent, View view, int position) {
					// The listener reads from the list captured at this bind and ignores positions
					// outside it.
					if (position >= 0 && position < hotWords.size()) {
						String tagName = hotWords.get(position);
						if (tagName != null && context != null) {
							context.tagClickName(tagName);
						}
					}
				}
			});
		}

		// Hot words have no clear action, so the clear icon is hidden on every bind that passes
		// the null check.
		tagClearIco.setVisibility(View.GONE);
	}

	public SearchHotTagViewHolder(View itemView) {
		super(itemView);
		this.title = itemView.findViewById(R.id.tv_search_common_title);
		this.customTagsLayout = itemView.findViewById(R.id.tag_layout);
		this.tagClearIco = itemView.findViewById(R.id.img_tag_clear);
	}
}
