/*
 * A page-scoped H5 plugin that exposes a "downloadPdf" JS API. It checks the "url" parameter,
 * downloads the file on the RPC executor of TaskScheduleService, and returns the bytes as a Base64
 * string through the bridge. The error field is "0" on success, "1000" for an empty url and "3000"
 * when any exception is thrown.
 */
package com.mobile.mbank.h5service.plugin;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.mobile.mbank.common.api.utils.PdfDownloadUtil;
import com.mobile.mbank.h5biz.api.JsApiChecker;

import java.util.ArrayList;
import java.util.List;

public class H5PdfDownloadApiPlugin extends H5SimplePlugin {

    private static final String TAG = "H5PdfDownloadApiPlugin";

    /**
     * Filled in the constructor and handed to the filter in onPrepare; its action names must match
     * those registered in getConfig.
     */
    private List<String> eventList = new ArrayList<>();

    public H5PdfDownloadApiPlugin() {
        eventList.add("downloadPdf");
    }

    public static H5PluginConfig getConfig() {
        H5PluginConfig pluginConfig = new H5PluginConfig();
        pluginConfig.bundleName = "com-mobile-mbank-h5service-h5service";
        pluginConfig.className = H5PdfDownloadApiPlugin.class.getName();
        pluginConfig.scope = "page";
        pluginConfig.setEvents("downloadPdf");

        return pluginConfig;
    }

    /**
     * Returns true for every action, including ones other than downloadPdf, which are not acted on
     * here.
     */
    public boolean handleEvent(H5Event event, H5BridgeContext bridgeContext) {
        String action = event.getAction();
        switch (action) {
            case "downloadPdf":
                downloadPdfFile(event, bridgeContext);
                break;
        }
        return true;
    }

    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.setEventsList(eventList);
    }

    public void onRelease() {
        super.onRelease();
    }

    public void downloadPdfFile(H5Event event, H5BridgeContext h5BridgeContext) {
        // Continues only when JsApiChecker accepts the params with "url" marked as a required
        // string; otherwise this method sends nothing itself.
        if (JsApiChecker.checkParamsValid(event.getParam(), h5BridgeContext, JsApiChecker.create()
                .withString("url", true)
                .build())) {
            // An empty "url" string is answered at once with error "1000".
            if (TextUtils.isEmpty(event.getParam().getString("url"))) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", "1000");
                jsonObject.put("errorMessage", "url参数不可为空");
                h5BridgeContext.sendBridgeResult(jsonObject);
            } else {
                final String url = event.getParam().getString("url");
                TaskScheduleService taskScheduleService = (TaskScheduleService) LauncherApplicationAgent.getInstance()
                        .getMicroApplicationContext().findServiceByInterface(TaskScheduleService.class.getName());
                // The download and encoding run on the RPC executor, so the bridge result is sent
                // later from that worker thread rather than from the caller.
                taskScheduleService.acquireExecutor(TaskScheduleService.ScheduleType.RPC).execute(new Runnable() {
                    @Override
                    public void run() {
                        String path = url;
                        try {
                            final byte[] data = PdfDownloadUtil.download(path);
                            LoggerFactory.getTraceLogger().info(TAG, "download encodeToString start " + System.currentTimeMillis());
                            // Base64.DEFAULT adds line breaks to the output, and every 3 input
                            // bytes become 4 characters, so a 3-byte file encodes to 4 characters.
                            final String data64 = Base64.encodeToString(data, Base64.DEFAULT);
                            LoggerFactory.getTraceLogger().info(TAG, "download encodeToString end " + System.currentTimeMillis());
                            if (h5BridgeContext != null) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("data", data64);
                                jsonObject.put("error", "0");
                                jsonObject.put("errorMessage", "success");
                                h5BridgeContext.sendBridgeResult(jsonObject);
                            }
                        } catch (Exception e) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("error", "3000");
                            jsonObject.put("errorMessage", "代码异常：" + e.toString());
                            h5BridgeContext.sendBridgeResult(jsonObject);
                        }

                    }
                });
            }
        }
    }
}
