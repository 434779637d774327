/*
 * Callback for a tapped list item, receiving the tapped view and its data.
 */
package com.mobile.mbank.template.api.common.util;

import android.view.View;

/**
 * 列表项点击：obj 为该项绑定的数据（视图的 tag）
 */
public interface OnItemClickListener {
    void onItemClick(View view, Object obj);
}
