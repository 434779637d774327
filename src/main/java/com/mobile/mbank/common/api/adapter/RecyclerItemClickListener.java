package com.mobile.mbank.common.api.adapter;

import android.view.View;

/**
 * Callback for a click on the item at the given position.
 */
public interface RecyclerItemClickListener {
    /**
     * 条目点击事件
     *
     * @param view
     * @param position
     */
    void onItemClick(View view, int position);

}
