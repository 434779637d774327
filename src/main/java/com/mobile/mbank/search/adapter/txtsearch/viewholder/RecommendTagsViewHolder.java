/*
 * Caches the logo image, name text and parent frame of a recommended-menu tag row, so an adapter
 * can fill them without repeated view lookups.
 */
package com.mobile.mbank.search.adapter.txtsearch.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.mbank.search.R;

public class RecommendTagsViewHolder extends RecyclerView.ViewHolder {

	public final ImageView menuLogo;
	public final TextView menuName;
	public final FrameLayout item;

	public RecommendTagsViewHolder(View itemView) {
		super(itemView);
		// The casts assume the layout declares these ids with these widget types; a mismatch
		// throws ClassCastException here, when the holder is built.
		this.menuLogo = (ImageView) itemView.findViewById(R.id.img_menu_logo);
		this.menuName = (TextView) itemView.findViewById(R.id.tv_menu_name);
		this.item = (FrameLayout) itemView
				.findViewById(R.id.local_menu_parent);
	}
}
