/*
 * Supplies the template_information_item layout to TemplateGroupAdapter with both hooks left
 * empty, so the section renders that layout as inflated; the TemplateGroupInfo passed in is never
 * read.
 */
package com.mobile.mbank.template.api.grid.adapter;

import android.content.Context;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;

public class TemplateInformationAdapter extends TemplateGroupAdapter {

    public TemplateInformationAdapter(Context context, String templateFlag) {
        super(context, templateFlag);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return  R.layout.template_information_item;
    }

    /**
     * No views are looked up or given listeners here.
     */
    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) throws Exception {
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) throws Exception {
    }
}
