/*
 * Renders a group as a fixed user-custom layout that ignores the group's data and shows a centred
 * toast reading "用户自定义" when its text view is tapped.
 */
package com.mobile.mbank.template.api.local.adapter;

import android.content.Context;
import android.view.View;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.ToastUtil;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;

/**
 * 描述:本地用户自定义模版Adapter，点击后提示"用户自定义"
 */
public class TemplateLocalUserCustomAdapter extends TemplateGroupAdapter {

    public TemplateLocalUserCustomAdapter(Context context, String groupType) {
        super(context, groupType);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo groupItem) {
        // Every group gets this same layout, whatever groupItem holds.
        return R.layout.template_local_user_custom;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) throws Exception {
        // The listener is attached during view setup rather than binding, so it needs no
        // TemplateGroupInfo field and works even for a null item.
        holder.getView(R.id.tv_user_custom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showCenterToast(mContext,"用户自定义");
            }
        });
    }

    /**
     * Intentionally empty: no item field reaches the UI, so rebinding changes nothing on screen.
     */
    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) throws Exception {

    }
}
