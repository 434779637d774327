/*
 * Base for the news and notice templates: onInitView looks up a type and a description view by
 * shared ids, and setDataToUI does nothing by default. The two news adapters in this package
 * override both methods without calling these versions.
 */
package com.mobile.mbank.template.api.news.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;

/**
 * 首页模板新闻通告基类
 *
 */
public abstract class TemplateNewsBaseAdapter extends TemplateGroupAdapter {

    protected ImageView mHeadIv;
    protected TextView mTypeTv;
    protected TextView mDescTv;

    public TemplateNewsBaseAdapter(Context context, String floorType) {
        super(context, floorType);
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) {
        mTypeTv = (TextView) holder.getView(R.id.iv_template_news_item_type);
        mDescTv = (TextView) holder.getView(R.id.iv_template_news_item_desc);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) {}
}
