/*
 * Renders the "add a plan" card. CalendarAdapterFactory uses it for type "102" and for any event
 * type it does not list. onInitView caches the card layout, and setDataToUI attaches its click
 * handler. A tap stores hasAddPlan as true in shared preferences and then opens the add-plan H5
 * page.
 */
package com.mobile.mbank.financialcalendar.data;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.data.AppPreference;
import com.mobile.mbank.common.api.service.H5NebulaHeplerService;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.financialcalendar.R;
import com.mobile.mbank.financialcalendar.util.Constants;

public class AddPlanAdapter extends CalendarGroupAdapter {
    /**
     * Card layout cached by onInitView; setDataToUI must run after it, or the listener is set on a
     * null field.
     */
    private LinearLayout addPlanLay;

    public AddPlanAdapter(Context context,String eventTypeId){
        super(context,eventTypeId);
    }

    @Override
    protected int getItemLayoutId(TemplateDataInfo data) {
        return R.layout.item_list_add_plan;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, final TemplateDataInfo travels) throws Exception {
        addPlanLay = (LinearLayout) holder.getView(R.id.add_plan_lay);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateDataInfo travels) throws Exception {
        addPlanLay.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                //点击后不需要再显示该Tab
                AppPreference.getInstance().setSharedPreferences("hasAddPlan",true);

                // Uses the base class's mContext to open the add-plan link through the framework's
                // H5 service.
                H5NebulaHeplerService h5NebulaHeplerService = (H5NebulaHeplerService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                        .findServiceByInterface(H5NebulaHeplerService.class.getName());
                h5NebulaHeplerService.startH5Page(mContext,"01", Constants.LinkUrl_AddPlan,true);
            }
        });
    }
}
