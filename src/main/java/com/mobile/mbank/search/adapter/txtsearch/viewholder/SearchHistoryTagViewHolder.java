/*
 * Renders the search history block: a fixed title, a tag layout filled from the bean's recordWords
 * through a new TagAdapter, and a clear icon. A tag click sends the tapped word to the activity's
 * tagClickName, and the icon calls tagClear. Both listeners use the list captured at this bind.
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

public class SearchHistoryTagViewHolder extends SearchBaseViewHolder<SearchBean> {
	private final TextView title;
	private final CustomUserTagsLayout customTagsLayout;
	private final ImageView tagClearIco;
	@Override
	public void onBind(final SearchCommonActivity context,SearchBean data, String img, int position,boolean isOnlyOne,boolean isLoadMore) {
		// With no activity or no bean, the views are left exactly as they were.
		if (context == null || data == null) {
			return;
		}
		final List<String> recordWords = data.recordWords;
		title.setText("\u641c\u7d22\u5386\u53f2");
		if (recordWords != null) {
			TagAdapter tagAdapter = new TagAdapter(context);
			customTagsLayout.setAdapter(tagAdapter, true);
			tagAdapter.setData(recordWords);
			customTagsLayout.setOnTagClickListener(new OnTagClickListener() {
						@Override
						public void onItemClick(CustomUserTagsLayout parent, View view, int position) {
								// Positions outside the captured list are dropped. For example,
								// position 5 with three words does nothing.
								if (position >= 0  && position < recordWords.size()) {
									String tagName = recordWords.get(position);
									if (tagName != null && context != null) {
										context.tagClickName(tagName);
									}

								}
						}
			});
		}

		// The clear icon appears only when there is at least one word; a null or empty list hides
		// it.
		if (recordWords != null && recordWords.size() > 0) {
			tagClearIco.setVisibility(View.VISIBLE);
			tagClearIco.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.tagClear();
				}
			});
		} else {
			tagClearIco.setVisibility(View.GONE);
		}
	}

	public SearchHistoryTagViewHolder(View itemView) {
		super(itemView);
		this.title = itemView.findViewById(R.id.tv_search_common_title);
		this.customTagsLayout = itemView.findViewById(R.id.tag_layout);
		this.tagClearIco = itemView.findViewById(R.id.img_tag_clear);
	}
}
