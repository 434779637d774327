/*
 * Template group adapter for the sheet ad floor that renders nothing yet: it supplies layout id 0,
 * and both UI hooks are empty.
 */
package com.mobile.mbank.template.api.ad.adapter;

import android.content.Context;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;

public class TemplateAdSheetAdapter extends TemplateGroupAdapter {

    private Context mContext;

    public TemplateAdSheetAdapter(Context context, String tag) {
        super(context, tag);
        this.mContext = context;
    }

    /**
     * Returns 0 instead of a layout resource, so this adapter supplies no item layout.
     */
    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return 0;
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateGroupInfo item) throws Exception {

    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) throws Exception {

    }

}
