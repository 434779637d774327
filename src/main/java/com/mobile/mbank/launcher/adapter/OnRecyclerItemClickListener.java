/*
 * Callback for a click or long click on a RecyclerView item at a given position.
 */
package com.mobile.mbank.launcher.adapter;

import android.view.View;

public interface OnRecyclerItemClickListener {
    void onItemClick(View view, int position);
    void onItemLongclick(View view,int position);
}
