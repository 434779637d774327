/*
 * Opens a native QR code scanner when the H5 page sends openQRCodeScanner, and returns the scanned
 * text through the bridge. handleEvent stores the event, its bridge context and its activity in
 * fields, looks up ScanService and starts a scan with a listener that is kept across calls. Every
 * outcome replies with codeString, error and errorMessage, using 0 for success, 2000 for cancel
 * and 5000 for failure, the same codes the OCR plugin uses. The plugin is registered with
 * H5ActivityResultManager from onInitialize until onRelease.
 */
package com.mobile.mbank.launcher.h5nebula.plugins;

import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.activity.H5ActivityResultManager;
import com.alipay.mobile.nebula.activity.H5BaseActivity;
import com.alipay.mobile.nebula.activity.OnH5ActivityResult;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.mobile.mbank.common.api.service.ScanService;

import java.util.ArrayList;
import java.util.List;

/**
 *  H5的Scan的插件 扫描二维码
 */
public class H5ScanApiPlugin extends H5SimplePlugin implements OnH5ActivityResult {

    /**
     * Replaced on every handleEvent call; the shared listener reads it only when a result arrives.
     */
    private H5BridgeContext bridgeContext;
    private H5BaseActivity activity;
    private H5Event event;
    private ScanService.ScanResultBackListener scanResultBackListener;

    private List<String> eventList = new ArrayList<String>();
    Dialog progressDialog;

    public H5ScanApiPlugin() {
        eventList.add("openQRCodeScanner");
    }

    public static H5PluginConfig getConfig() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-mobile-mbank-launcher-mobilebank";
        config.className = H5ScanApiPlugin.class.getName();
        config.scope = "page";
        config.setEvents("openQRCodeScanner");
        return config;
    }

    @Override
    public void onInitialize(H5CoreNode node) {
        super.onInitialize(node);
        H5ActivityResultManager.getInstance().put(this);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.setEventsList(eventList);
    }

    @Override
    public void onRelease() {
        // Removes the plugin from the result manager before the base release runs.
        H5ActivityResultManager.getInstance().remove(this);
        super.onRelease();
    }

    @Override
    public boolean interceptEvent(H5Event h5Event, H5BridgeContext h5BridgeContext) {
        // Delegates unchanged, so interception behaves as it does in H5SimplePlugin.
        return super.interceptEvent(h5Event, h5BridgeContext);
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        this.bridgeContext = context;
        this.event = event;
        // The event's activity must be an H5BaseActivity, or this cast throws.
        activity = (H5BaseActivity) event.getActivity();
        switch (event.getAction()) {
            case "openQRCodeScanner":
                // If ScanService cannot be found, no scan starts and the page gets no reply, yet
                // handleEvent still returns true.
                final ScanService scanService = (ScanService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(ScanService.class.getName());
                if (scanService != null) {
                    // Built only on the first scan. Its replies go through the bridge context
                    // of the most recent event.
                    if (scanResultBackListener == null){
                        scanResultBackListener = new ScanService.ScanResultBackListener() {
                            @Override
                            public void onSuccess(String result) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("codeString", result);
                                jsonObject.put("error", "0");
                                jsonObject.put("errorMessage", "扫码成功");
                                // Every outcome, success, cancel or failure, is sent with
                                // sendBridgeResultWithCallbackKept rather than sendBridgeResult.
                                bridgeContext.sendBridgeResultWithCallbackKept(jsonObject);
                            }

                            @Override
                            public void onCancel() {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("codeString", "");
                                jsonObject.put("error", "2000");
                                jsonObject.put("errorMessage", "扫码取消");
                                bridgeContext.sendBridgeResultWithCallbackKept(jsonObject);
                            }

                            @Override
                            public void onFail() {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("codeString", "");
                                jsonObject.put("error", "5000");
                                jsonObject.put("errorMessage", "扫码失败");
                                bridgeContext.sendBridgeResultWithCallbackKept(jsonObject);
                            }
                        };
                    }
                    scanService.scanStart(activity,scanResultBackListener);
                }
                break;
        }
        return true;
    }

    @Override
    public void onGetResult(int requestCode, int resultCode, Intent data) {
        // Only request code 234 is acted on; for it the LOGIN extra is read, with false as the
        // default.
        if (requestCode == 234) {
            data.getBooleanExtra("LOGIN", false);
        }
    }
}
