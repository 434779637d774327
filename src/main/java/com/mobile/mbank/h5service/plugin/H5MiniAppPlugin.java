/*
 * Gives H5 pages an "openMiniApp" JS API that starts a mini app by its ID, with an optional start
 * page. getConfig() and onPrepare() register the plugin for that single event at page scope.
 * handleEvent() sends each such event to openMiniApp(). That method checks the parameters, looks
 * up MiniAppService from the micro-application context, and asks the service to open the app.
 */
package com.mobile.mbank.h5service.plugin;

import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.mobile.mbank.common.api.service.MiniAppService;
import com.mobile.mbank.h5biz.api.JsApiChecker;

import org.apache.commons.lang3.StringEscapeUtils;

public class H5MiniAppPlugin extends H5SimplePlugin {
    public H5MiniAppPlugin() {
    }

    public static H5PluginConfig getConfig() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-mobile-mbank-h5service-h5service";
        config.className = H5MiniAppPlugin.class.getName();
        config.scope = "page";
        config.setEvents(new String[]{"openMiniApp"});
        return config;
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        filter.addAction("openMiniApp");
    }


    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext bridgeContext) {
        String action = event.getAction();
        if ("openMiniApp".equals(action)) {
            openMiniApp(event, bridgeContext);
        }
        // Returns true for every event.
        return true;
    }

    private void openMiniApp(H5Event event, final H5BridgeContext bridgeContext) {
        // "miniAppId" is required and "url" is optional. When the check fails, nothing is opened.
        if (JsApiChecker.checkParamsValid(event.getParam(), bridgeContext, JsApiChecker.create()
                .withString("miniAppId", true)
                .withString("url", false)
                .build())) {
            String mMiniAppID = event.getParam().getString("miniAppId");
            String url = event.getParam().getString("url");
            MiniAppService service = (MiniAppService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(MiniAppService.class.getName());
            // When no service is registered under the MiniAppService interface name, the call
            // returns without opening anything or sending a result.
            if (service != null) {
                Bundle miniParam = null;
                // The "page" bundle is built only when a url is given, and the url is
                // HTML-unescaped first, so "&amp;" becomes "&". Without a url the service receives
                // a null bundle.
                if (!TextUtils.isEmpty(url)) {
                    miniParam = new Bundle();
                    miniParam.putString("page", StringEscapeUtils.unescapeHtml4(url));
                }
                service.openMiniApp(mMiniAppID, miniParam);
            }
        }
    }
}
