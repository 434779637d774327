/*
 * Supplies a fixed layout for a demo card row in the template group list, with no data binding.
 * Both binding hooks are empty, so the row shows only what template_hf_demo_card_item itself
 * contains.
 */
package com.mobile.mbank.template.api.grid.adapter;

import android.content.Context;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;

public class TemplateHFDemoCardAdapter extends TemplateGroupAdapter {


    public TemplateHFDemoCardAdapter(Context context, String type) {
        super(context, type);
    }

    /**
     * Every group item gets the same layout.
     */
    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return R.layout.template_hf_demo_card_item;
    }

    @Override
    protected void setDataToUI(CommonViewHolder viewHolder, TemplateGroupInfo item) throws Exception {

    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) throws Exception {

    }
}
