/*
 * Registers this package's two H5 plugins with the H5 container: a service-scoped one for the ad
 * bridge actions and a page-scoped one for page finish and resume events. Both configs are built
 * first and added only if the H5Service lookup returns an instance.
 */
package com.mpaas.cdp.trigger;

import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.mpaas.cdp.util.AdLog;
import com.mpaas.cdp.util.MicroServiceUtil;

public class AdH5PluginRegister {

    public static void registerH5lugin() {
        H5PluginConfig adH5PluginConfig = new H5PluginConfig();
        adH5PluginConfig.bundleName = "android-phone-wallet-advertisement";
        adH5PluginConfig.className = AdH5Plugin.class.getName();
        // The ad plugin uses the "service" scope, while the view plugin below uses "page".
        adH5PluginConfig.scope = "service";
        adH5PluginConfig.lazyInit = false;
        // Action names separated by '|'.
        adH5PluginConfig.setEvents("getCdpSpaceInfo|getCdpSpaceInfos|cdpFeedback|cdpUpdateView|cdpRemoveView");

        H5PluginConfig adViewH5PluginConfig = new H5PluginConfig();
        adViewH5PluginConfig.bundleName = "android-phone-wallet-advertisement";
        adViewH5PluginConfig.className = AdViewH5Plugin.class.getName();
        adViewH5PluginConfig.scope = "page";
        adViewH5PluginConfig.lazyInit = false;
        adViewH5PluginConfig.setEvents("h5PageFinished|h5PageResume");

        // When the lookup returns null, neither config is added, but the log line below still
        // runs.
        H5Service h5Service = (H5Service) MicroServiceUtil.getExtServiceByInterface(H5Service.class.getName());
        if (h5Service != null) {
            h5Service.addPluginConfig(adH5PluginConfig);
            h5Service.addPluginConfig(adViewH5PluginConfig);
        }
        AdLog.d("registerH5lugin finished" + h5Service);
    }

}
