/*
 * Supplies the template_hf_my_loan_item layout to TemplateGroupAdapter and leaves both hooks
 * empty, so the section shows that layout as inflated, with no group data bound and no click
 * handling.
 */
package com.mobile.mbank.template.api.grid.adapter;

import android.content.Context;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;

public class TemplateHFMyLoanAdapter extends TemplateGroupAdapter {
    public TemplateHFMyLoanAdapter(Context context, String mTemplateFlag) {
        super(context, mTemplateFlag);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return R.layout.template_hf_my_loan_item;
    }

    /**
     * Empty, so no views are looked up or wired.
     */
    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) throws Exception {

    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) throws Exception {

    }
}
