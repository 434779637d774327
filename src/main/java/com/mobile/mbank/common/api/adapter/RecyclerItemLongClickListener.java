package com.mobile.mbank.common.api.adapter;

import android.view.View;

/**
 * Callback for a long press on the item at the given position.
 */
public interface RecyclerItemLongClickListener {

    /**
     * 条目长按事件
     *
     * @param view
     * @param position
     */
    void onItemLongClick(View view, int position);

}
