/*
 * Abstract base for the first finance template that binds data as soon as a view is initialised:
 * onInitView hands each holder and group straight to the subclass's setDataToUI.
 */
package com.mobile.mbank.template.api.finance.adapter;

import android.content.Context;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;

public abstract class TemplateFinance1BaseAdapter extends TemplateGroupAdapter {
    public TemplateFinance1BaseAdapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) {
        // Content is bound here, so a subclass that overrides onInitView must call super to get
        // any content.
        setDataToUI(holder, item);
    }

    @Override
    protected abstract void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item);

}
