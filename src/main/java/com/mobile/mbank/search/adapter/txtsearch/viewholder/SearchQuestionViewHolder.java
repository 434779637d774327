/*
 * Binds one question result row: a shared helper receives the row view, the text view, the item
 * and the activity. The holder then shows a top divider on every row except the first.
 */
package com.mobile.mbank.search.adapter.txtsearch.viewholder;

import android.view.View;
import android.widget.TextView;

import com.mobile.mbank.search.R;
import com.mobile.mbank.search.activity.SearchCommonActivity;
import com.mobile.mbank.search.model.MenuBeanResult;
import com.mobile.mbank.search.util.SearchUtil;

public class SearchQuestionViewHolder
		extends SearchBaseViewHolder<MenuBeanResult.Question> {

	private final TextView search_question_tv;
	private final View topDiv;
	private final View view;

	public SearchQuestionViewHolder(View itemView) {
		super(itemView);
		this.view = itemView;
		this.search_question_tv = (TextView) itemView
				.findViewById(R.id.search_question_tv);
		this.topDiv = itemView.findViewById(R.id.top_div);
	}

	@Override
	public void onBind(SearchCommonActivity context,
			MenuBeanResult.Question data, String mpsImageUrl, int position,boolean isOnlyOne,boolean isLoadMore) {
		SearchUtil.searchQuestionBind(view, search_question_tv, data, context);
		// Both branches set visibility, so a recycled holder never keeps the divider state of its
		// earlier row.
		if (position == 0) {
			topDiv.setVisibility(View.GONE);
		} else {
			topDiv.setVisibility(View.VISIBLE);
		}
	}
}
