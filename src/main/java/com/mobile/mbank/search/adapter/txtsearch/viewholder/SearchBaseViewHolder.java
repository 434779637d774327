/*
 * Defines the shared bind contract for search result rows: each subclass receives the activity,
 * its typed item, an image base URL, its position and two display flags through onBind.
 */
package com.mobile.mbank.search.adapter.txtsearch.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mobile.mbank.search.activity.SearchCommonActivity;

public abstract class SearchBaseViewHolder<DATA>
		extends RecyclerView.ViewHolder {

	public SearchBaseViewHolder(View itemView) {
		super(itemView);
	}

	public abstract void onBind(SearchCommonActivity context, DATA data,
			String mpsImageUrl, int position,boolean isOnlyOne,boolean isLoadMore);
}
