/*
 * Lets an H5 page open the customer-service screen through the SmartService found in the
 * micro-application context, and relays activity results back to the page. handleEvent stores the
 * bridge context and activity of the latest call, openKefu uses that activity to start the
 * service, and onGetResult later answers through the stored bridge context. Results only arrive
 * because onInitialize registers the plugin with H5ActivityResultManager, and onRelease removes it
 * again.
 */
package com.mobile.mbank.launcher.h5nebula.plugins;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.activity.H5ActivityResultManager;
import com.alipay.mobile.nebula.activity.OnH5ActivityResult;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.mobile.mbank.common.api.service.SmartService;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描 述：H5打开智能客服插件</p>
 */
public class H5SmartServiceApiPlugin extends H5SimplePlugin implements OnH5ActivityResult {

    /**
     * Bridge of the most recent event; onGetResult answers through it, so each new event changes
     * which page receives a later result.
     */
    private H5BridgeContext bridgeContext;
    private Activity activity;
    private List<String> eventList = new ArrayList<>();

    public H5SmartServiceApiPlugin() {
        eventList.add("startkefu");//客服
    }

    /**
     * Registration descriptor with page scope and the single startkefu action, the same one listed
     * in eventList.
     */
    public static H5PluginConfig getConfig() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-mobile-mbank-launcher-mobilebank";
        config.className = H5SmartServiceApiPlugin.class.getName();
        config.scope = "page";
        config.setEvents("startkefu");//客服
        return config;
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext bridgeContext) {
        this.bridgeContext = bridgeContext;
        activity = event.getActivity();
        switch (event.getAction()) {
            case "startkefu":
                openKefu(event, 0);
                break;
            default:
                break;
        }
        // Returns true for every action, including ones the switch ignores.
        return true;
    }

    private void openKefu(H5Event event, int requestCode) {
        // The service is looked up by interface name on each call; when none is registered,
        // nothing starts and the page gets no reply from this path.
        SmartService smartService = (SmartService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(SmartService.class.getName());
        if (smartService != null) {
            // The service receives the application context, not the activity itself.
            smartService.start(activity.getApplicationContext());
        }
    }

    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.setEventsList(eventList);
    }

    @Override
    public void onInitialize(H5CoreNode coreNode) {
        super.onInitialize(coreNode);
        // Registering with the result manager is what lets onGetResult be called for this plugin.
        H5ActivityResultManager.getInstance().put(this);
    }

    @Override
    public void onRelease() {
        super.onRelease();
        H5ActivityResultManager.getInstance().remove(this);
    }

    @Override
    public void onGetResult(int requestCode, int resultCode, Intent data) {
        LoggerFactory.getTraceLogger().debug("onGetResult", "" + requestCode);
        if (bridgeContext != null) {
            // RESULT_CANCELED sends error -1 "cancel"; RESULT_OK with an Intent sends its
            // serialized "data" extra converted to a JSONObject; any other code, or OK without an
            // Intent, sends nothing.
            if (resultCode == Activity.RESULT_CANCELED) {
                bridgeContext.sendError(-1, "cancel");
            } else if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    JSONObject responseData = (JSONObject) JSON.toJSON(data.getSerializableExtra("data"));
                    bridgeContext.sendBridgeResult(responseData);
                }
            }
        }
    }

}
