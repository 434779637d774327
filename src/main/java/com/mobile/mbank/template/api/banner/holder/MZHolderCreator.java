package com.mobile.mbank.template.api.banner.holder;

/**
 * 创建 BannerView 每一页的 ViewHolder
 */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
