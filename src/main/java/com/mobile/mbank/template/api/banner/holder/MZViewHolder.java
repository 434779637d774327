/*
 * BannerView makes a fresh holder for each page, calls createView first and then onBind with that
 * page's position and item.
 */
package com.mobile.mbank.template.api.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * BannerView 一页的视图：createView 建视图，onBind 绑定该页数据
 */
public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
