/*
 * Shows one related keyword as text. On a click filtered by NoDoubleClickListener, it passes that
 * keyword back to the activity's onCorrelationKeywordsClick.
 */
package com.mobile.mbank.search.adapter.txtsearch.viewholder;

import android.view.View;
import android.widget.TextView;

import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.search.R;
import com.mobile.mbank.search.activity.SearchCommonActivity;

public class SearchCorrelationKeywordsViewHolder extends SearchBaseViewHolder<String> {
    private final TextView keywordsTv;
    private final View rootView;

    @Override
    public void onBind(final SearchCommonActivity context,final String keywords, String mpsImageUrl, int position,boolean isOnlyOne,boolean isLoadMore) {
        keywordsTv.setText(keywords);
        // A new listener is set on each bind, so a click always reports the keyword of the current
        // binding and never one from a recycled row.
        rootView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
               context.onCorrelationKeywordsClick(keywords);
            }
        });
    }

    public SearchCorrelationKeywordsViewHolder(View itemView) {
        super(itemView);
        this.keywordsTv = itemView.findViewById(R.id.tv_correlation_keywords);
        this.rootView = itemView.getRootView();
    }
}
