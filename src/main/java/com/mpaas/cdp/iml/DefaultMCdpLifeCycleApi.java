/*
 * Forwards activity resume events to a lifecycle implementation that is created by reflection and
 * cached once it first loads.
 */
package com.mpaas.cdp.iml;

import android.app.Activity;

import com.mpaas.cdp.api.IMCdpLifeCycleApi;
import com.mpaas.cdp.api.MCdpApi;

/**
 *  activity 若onresume实现类，动态加载进来
 */
public class DefaultMCdpLifeCycleApi implements IMCdpLifeCycleApi {

    private static final String tag =DefaultMCdpLifeCycleApi.class.getSimpleName();
    private IMCdpLifeCycleApi  impl =null;

    @Override
    public void onResume(Activity activity) {
        // loadImpl is called twice here, but once impl is set the second call just returns the
        // cached instance.
        if(loadImpl() !=null)
        loadImpl().onResume(activity);
    }

    private IMCdpLifeCycleApi loadImpl(){
        if (impl == null) {
            synchronized (DefaultMCdpLifeCycleApi.class) {
                try {
                    Class factoryClazz = Class.forName(
                            "com.mpaas.cdp.trigger.FrameworkLifCycleApi");
                     impl = (IMCdpLifeCycleApi) factoryClazz.newInstance();
                } catch (Throwable throwable) {
                    // On failure impl stays null, so this resume does nothing and loading is
                    // retried, and logged again, on each later resume.
                    MCdpApi.API.api().getCdpLogApi().e(tag, "", throwable);
                }
            }
        }
        return  impl;
    }
}
