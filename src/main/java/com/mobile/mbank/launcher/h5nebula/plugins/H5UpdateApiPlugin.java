/*
 * Serves the "checkAppUpdate" bridge action for H5 pages. For each call it creates an MPaaS
 * version-check service, attaches a callback, and starts the check against the page's activity.
 * Each callback outcome becomes a JSON reply sent through that call's bridge context. The reply
 * has result "1" when an upgrade is offered, result "0" when the app is current, and error "3000"
 * on an exception or limit. Unless the page passes silent "1", an offered upgrade also opens a
 * confirm dialog whose upgrade button hands the response back to the same service instance.
 * getConfig declares the same single event name that the constructor puts in the filter list.
 */
package com.mobile.mbank.launcher.h5nebula.plugins;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService;
import com.alipay.mobile.upgrade.service.mpaas.impl.MPaaSCheckVersionServiceImpl;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.mobile.mbank.common.api.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * H5调用native的接口
 * 1、版本升级检查
 */
public class H5UpdateApiPlugin extends H5SimplePlugin {
    /**
     * Event names given to the container's filter in onPrepare; it holds only "checkAppUpdate".
     */
    private List<String> eventList = new ArrayList<>();
    public static final String TAG = "H5UpdateApiPlugin";

    public H5UpdateApiPlugin() {
        eventList.add("checkAppUpdate");
    }

    /**
     * Builds the registration record the container uses to find this class by name in the given
     * bundle, scoped per page, for the one event it handles.
     */
    public static H5PluginConfig getConfig() {
        H5PluginConfig h5PluginConfig = new H5PluginConfig();
        h5PluginConfig.bundleName = "com-mobile-mbank-launcher-mobilebank";
        h5PluginConfig.className = H5UpdateApiPlugin.class.getName();
        h5PluginConfig.scope = "page";
        h5PluginConfig.setEvents("checkAppUpdate");
        return h5PluginConfig;
    }

    @Override
    public void onInitialize(H5CoreNode node) {
        super.onInitialize(node);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        // Restricts the events routed to this plugin to those in eventList.
        filter.setEventsList(eventList);
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext bridgeContext) {
        return super.interceptEvent(event, bridgeContext);
    }

    /**
     * Returns true for any action, including unrecognised ones; for those no bridge reply is ever
     * sent.
     */
    @Override
    public boolean handleEvent(H5Event event, final H5BridgeContext bridgeContext) {
        switch (event.getAction()) {
            case "checkAppUpdate":
                checkNewVersion(event, bridgeContext);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 检查新版本
     *
     * @param event
     * @param bridgeContext
     */
    private void checkNewVersion(final H5Event event, final H5BridgeContext bridgeContext) {
        // With no event or no parameters it returns without replying, so the page's callback
        // receives nothing.
        if (event == null || event.getParam() == null) {
            return;
        }
        // 是否静默 0(默认,有弹框提示)，1(不弹框)
        final String silent = TextUtils.isEmpty(event.getParam().getString("silent")) ? "0" : event.getParam().getString("silent");
        // A fresh service instance is made for each call. The dialog's upgrade button later calls
        // update on this same instance, which is why it is captured as final.
        final MPaaSCheckVersionService checkVersionService = new MPaaSCheckVersionServiceImpl();
        checkVersionService.setMPaaSCheckCallBack(new MPaaSCheckVersionService.MPaaSCheckCallBack() {
            @Override
            public void startCheck() {
                LoggerFactory.getTraceLogger().debug(TAG, "startCheck");
            }

            @Override
            public void isUpdating() {
                LoggerFactory.getTraceLogger().debug(TAG, "isUpdating");
            }

            @Override
            public void dealDataInValid(Activity activity, ClientUpgradeRes clientUpgradeRes) {
                LoggerFactory.getTraceLogger().debug(TAG, "dealDataInValid:" + JSON.toJSONString(clientUpgradeRes));
                if (clientUpgradeRes != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("result", "1");
                    jsonObject.put("updateMsg", TextUtils.isEmpty(clientUpgradeRes.guideMemo) ? "" : clientUpgradeRes.guideMemo);
                    jsonObject.put("downloadUrl", TextUtils.isEmpty(clientUpgradeRes.downloadURL) ? "" : clientUpgradeRes.downloadURL);
                    jsonObject.put("upgradeVersion", TextUtils.isEmpty(clientUpgradeRes.upgradeVersion) ? "" : clientUpgradeRes.upgradeVersion);
                    jsonObject.put("error", "0");
                    jsonObject.put("errorMessage", "success");
                    if (bridgeContext != null) {
                        bridgeContext.sendBridgeResult(jsonObject);
                    }
                }
            }

            @Override
            public void onException(Throwable throwable) {
                LoggerFactory.getTraceLogger().error(TAG, throwable.getMessage());
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", "3000");
                jsonObject.put("errorMessage", "检查更新异常：" + throwable.getMessage());
                if (bridgeContext != null) {
                    bridgeContext.sendBridgeResult(jsonObject);
                }
            }

            @Override
            public void dealHasNoNewVersion(Activity activity, ClientUpgradeRes clientUpgradeRes) {
                LoggerFactory.getTraceLogger().debug(TAG, "dealHasNoNewVersion:" + JSON.toJSONString(clientUpgradeRes));
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("result", "0");
                jsonObject.put("updateMsg", "");
                jsonObject.put("downloadUrl", "");
                jsonObject.put("upgradeVersion", "");
                jsonObject.put("error", "0");
                jsonObject.put("errorMessage", "当前已经是最新版本");
                if (bridgeContext != null) {
                    bridgeContext.sendBridgeResult(jsonObject);
                }
            }

            @Override
            public void alreadyDownloaded(Activity activity, ClientUpgradeRes clientUpgradeRes, boolean persist) {
                LoggerFactory.getTraceLogger().debug(TAG, "alreadyDownloaded:" + JSON.toJSONString(clientUpgradeRes));
                showUpgradeDialog(activity, clientUpgradeRes, persist);
            }

            @Override
            public void showUpgradeDialog(Activity activity, final ClientUpgradeRes clientUpgradeRes, boolean persist) {
                LoggerFactory.getTraceLogger().debug(TAG, "showUpgradeDialog:" + JSON.toJSONString(clientUpgradeRes));
                if (clientUpgradeRes != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("result", "1");
                    jsonObject.put("updateMsg", TextUtils.isEmpty(clientUpgradeRes.guideMemo) ? "" : clientUpgradeRes.guideMemo);
                    jsonObject.put("downloadUrl", TextUtils.isEmpty(clientUpgradeRes.downloadURL) ? "" : clientUpgradeRes.downloadURL);
                    jsonObject.put("upgradeVersion", TextUtils.isEmpty(clientUpgradeRes.upgradeVersion) ? "" : clientUpgradeRes.upgradeVersion);
                    jsonObject.put("error", "0");
                    jsonObject.put("errorMessage", "success");
                    if (bridgeContext != null) {
                        bridgeContext.sendBridgeResult(jsonObject);
                    }
                    if (!"1".equals(silent)) {
                        // The dialog is built on the activity taken from the H5 event, not on the
                        // activity passed into this callback.
                        BaseDialog.Builder builder = new BaseDialog.Builder(event.getActivity());
                        // An empty guideMemo falls back to a generic confirmation prompt as the
                        // dialog body.
                        builder.setTitle("版本升级提醒")
                                .setContent(TextUtils.isEmpty(clientUpgradeRes.guideMemo) ? "是否升级新版本" : clientUpgradeRes.guideMemo)
                                .setLeftButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setRightButton("升级", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Passes the same upgrade response back to the service to
                                        // start the upgrade, then closes the dialog.
                                        checkVersionService.update(clientUpgradeRes);
                                        dialog.dismiss();
                                    }
                                });
                        BaseDialog dialog = builder.create();
                        dialog.show();
                    }
                }
            }

            @Override
            public void onLimit(Activity activity, ClientUpgradeRes clientUpgradeRes, String reason) {
                LoggerFactory.getTraceLogger().debug(TAG, "reason:" + JSON.toJSONString(clientUpgradeRes));
                onException(new Exception(reason));
            }
        });
        // Starts the check; every outcome arrives only through the callback set above.
        checkVersionService.checkNewVersion(event.getActivity());
    }
}
