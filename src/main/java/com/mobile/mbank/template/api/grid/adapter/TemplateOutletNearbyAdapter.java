/*
 * Supplies the nearby-outlet layout to TemplateGroupAdapter. In onInitView it looks up the outlet
 * name, distance, address, manager and phone views, and gives the order view a click listener that
 * shows a centered toast with a fixed message. setDataToUI is empty, so no TemplateGroupInfo field
 * reaches these views.
 */
package com.mobile.mbank.template.api.grid.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.ToastUtil;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;

public class TemplateOutletNearbyAdapter extends TemplateGroupAdapter {

    public TemplateOutletNearbyAdapter(Context context, String templateFlag) {
        super(context, templateFlag);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return  R.layout.template_outlet_nearby_item;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) throws Exception {
        TextView tvOutletName=holder.getView(R.id.tv_outlet_name);
        TextView tvDistance=holder.getView(R.id.tv_distance);
        TextView tvAddress=holder.getView(R.id.tv_address);
        TextView tv_order=holder.getView(R.id.tv_order);
        ImageView ivOutletManagerAvatar=holder.getView(R.id.iv_outlet_manager_avatar);
        TextView tvOutletManagerName=holder.getView(R.id.tv_outlet_manager_name);
        TextView tvOutletManagerNick=holder.getView(R.id.tv_outlet_manager_nick);
        TextView tvOutletManagerStatus=holder.getView(R.id.tv_outlet_manager_status);
        TextView tvPhone=holder.getView(R.id.tv_phone);

        // The toast text is constant, so the same message appears whatever item was bound.
        tv_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showCenterToast(mContext,"预约网点");
            }
        });
    }

    /**
     * Empty, so the outlet and manager views keep the content defined in the layout.
     */
    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) throws Exception {

    }
}
