/*
 * Row adapter that TemplateToDoCopyAdapter creates for any type value. It passes its context and
 * row layout to TemplateToDoBaseAdapter, and its setDataToUI writes nothing, so each row keeps the
 * inflated layout as it is.
 */
package com.mobile.mbank.template.api.todo.adapter;

import android.content.Context;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateToDoInfo;

public class TemplateToDo11Adapter extends TemplateToDoBaseAdapter {


    public TemplateToDo11Adapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo groupItem, TemplateToDoInfo item, int position) {

    }
}
