/*
 * Binds a login-prompt card. onInitView only fetches rl_login and tv_login. setDataToUI attaches a
 * listener to tv_login that asks LoginService to start login from the framework's current top
 * activity. setDataToUI relies on tv_login being assigned, so onInitView must run first for the
 * same holder.
 */
package com.mobile.mbank.financialcalendar.data;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.service.LoginService;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.financialcalendar.R;

public class ToLoginAdapter extends CalendarGroupAdapter {


    private RelativeLayout rl_login;
    private TextView tv_login;

    public ToLoginAdapter(Context context, String operationType) {
        super(context, operationType);
    }

    @Override
    protected int getItemLayoutId(TemplateDataInfo resultObject) {
        // The layout is fixed, and the item's data is not read.
        return R.layout.item_to_login;

    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateDataInfo item) throws Exception {
        rl_login=holder.getView(R.id.rl_login);
        tv_login=holder.getView(R.id.tv_login);
    }

    /**
     * The tap handler is reattached on each call. tv_login must already be set by onInitView, or
     * the call fails.
     */
    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateDataInfo resultObject) throws Exception {
        tv_login.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The activity is taken from the reference that the micro-application context
                // returns for the top activity, at tap time rather than at bind time.
                Activity activity= (Activity) LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get();
                LoginService viewService = (LoginService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(LoginService.class.getName());

                // Login starts only if the service lookup returned an instance. Otherwise the tap
                // has no effect.
                if(viewService != null){
                    viewService.loginStart(activity);
                }
            }
        });

    }

}
