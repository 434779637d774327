/*
 * Runs face recognition for an H5 page and reports the outcome through the JavaScript bridge.
 * handleEvent stores the event and bridge context in fields and initializes the FaceService. If
 * the camera and storage permissions are granted it starts recognition at once; otherwise it asks
 * for them and starts only when every one is granted. openFaceRecognize reads identity fields from
 * the page, saves businessSerialNo and securityToolType into AppCache, and gives FaceService a
 * callback that calls sentToJs to build the reply on an urgent executor. The plugin registers with
 * H5ActivityResultManager in onInitialize and unregisters in onRelease, so activity results reach
 * the page through onGetResult.
 */
package com.mobile.mbank.launcher.h5nebula.plugins;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.permission.RequestPermissionsResultCallback;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.activity.H5ActivityResultManager;
import com.alipay.mobile.nebula.activity.H5BaseActivity;
import com.alipay.mobile.nebula.activity.OnH5ActivityResult;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.alipay.mobile.nebula.util.H5Utils;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.service.FaceService;
import com.mobile.mbank.common.api.utils.PermissionsUtil;
import com.mobile.mbank.h5biz.api.JsApiChecker;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *  人脸识别 插件
 */

public class H5FaceRecognizeApiPlugin extends H5SimplePlugin implements OnH5ActivityResult {

    //监听事件集合
    private List<String> eventList = new ArrayList<String>();
    /**
     * Overwritten on every call, so sentToJs and onGetResult reply through whichever context was
     * stored last.
     */
    private H5BridgeContext bridgeContext;
    /**
     * init() reads the activity from this field, so it must be set before init() runs.
     */
    private H5Event event;
    private JSONObject data;
    private static String base64Constants = "data:image/jpeg;base64,";
    private String timemark ="";

    /**
     * 构造函数，按需注册事件
     */
    public H5FaceRecognizeApiPlugin() {
        eventList.add("openFaceRecognition");
    }

    /**
     * The three permissions checked one by one in handleEvent and requested together when any of
     * them is missing.
     */
    String permissionss[] = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * 返回配置文件
     */
    public static H5PluginConfig getConfig() {
        // Declares the single event with page scope, matching the constructor.
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-mobile-mbank-launcher-mobilebank";
        config.className = H5FaceRecognizeApiPlugin.class.getName();
        config.scope = "page";
        config.setEvents("openFaceRecognition");
        return config;
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext bridgeContext) {
        // Both fields are assigned before init(), which reads this.event.
        this.bridgeContext = bridgeContext;
        this.event = event;
        switch (event.getAction()) {
            case "openFaceRecognition":
                // The face service is initialized before the permission check, so this runs even
                // when permission is later refused.
                init();
                // checkPermissionlowVersion is called once per permission, and all three must
                // equal PERMISSION_GRANTED to skip the request.
                if (PermissionsUtil.checkPermissionlowVersion(event.getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        PermissionsUtil.checkPermissionlowVersion(event.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        PermissionsUtil.checkPermissionlowVersion(event.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openFaceRecognize(event);
                } else {
                    ((H5BaseActivity) event.getActivity()).requestPermissions(permissionss, 0, new RequestPermissionsResultCallback() {
                        @Override
                        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                            // Results with another request code or with null arrays are ignored,
                            // and no reply is sent for them.
                            if (requestCode == 0 && permissions != null && grantResults != null) {
                                // granted starts false for an empty array, so an empty result
                                // counts as refusal. Any denied entry also sets it false, so
                                // {GRANTED, DENIED, GRANTED} sends a failure.
                                boolean granted = grantResults.length > 0;
                                for (int result : grantResults) {
                                    if (result != PackageManager.PERMISSION_GRANTED) {
                                        granted = false;
                                    }
                                }
                                if (granted) {
                                    openFaceRecognize(event);
                                } else {
                                    // A refusal passes an empty result code, which sentToJs turns
                                    // into "-1".
                                    sentToJs(false, "", "");
                                }
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
        return true;
    }


    /**
     * 监听事件处理
     */
    @Override
    public void onPrepare(H5EventFilter filter) {
        // The base class is prepared first, then the filter receives the single action.
        super.onPrepare(filter);
        filter.setEventsList(eventList);
    }

    @Override
    public void onInitialize(H5CoreNode node) {
        super.onInitialize(node);
        // Registers for activity results for this plugin's lifetime, and onRelease removes the
        // registration.
        H5ActivityResultManager.getInstance().put(this);

    }

    private void init() {
        // The service is looked up by interface name. If none is found, nothing is initialized and
        // no error is reported.
        FaceService faceService = (FaceService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(FaceService.class.getName());
        if (faceService != null) {
            faceService.faceServiceInit(event.getActivity());
        }
    }

    private void openFaceRecognize(H5Event event) {
        // All four params are checked as strings and none carries the true flag. If the check
        // fails, no recognition starts here.
        if (JsApiChecker.checkParamsValid(event.getParam(), bridgeContext
                , JsApiChecker.create().withString("idcard_name", false)
                        .withString("idcard_number", false)
                        .withString("businessSerialNo", false)
                        .withString("securityToolType", false)
                        .build()
        )) {
            String idcard_name;
            String idcard_number;
            String businessSerialNo;
            String securityToolType;
            // Missing or empty values become "", so neither the service nor AppCache gets a null.
            if (TextUtils.isEmpty(event.getParam().getString("idcard_name"))) {
                idcard_name = "";
            } else {
                idcard_name = event.getParam().getString("idcard_name");
            }
            if (TextUtils.isEmpty(event.getParam().getString("idcard_number"))) {
                idcard_number = "";
            } else {
                idcard_number = event.getParam().getString("idcard_number");
            }
            if (TextUtils.isEmpty(event.getParam().getString("businessSerialNo"))) {
                businessSerialNo = "";
            } else {
                businessSerialNo = event.getParam().getString("businessSerialNo");
            }
            if (TextUtils.isEmpty(event.getParam().getString("securityToolType"))) {
                securityToolType = "";
            } else {
                securityToolType = event.getParam().getString("securityToolType");
            }
            // Stored in AppCache under their own key names before recognition starts.
            AppCache.getInstance().putStorageData("businessSerialNo", businessSerialNo);
            AppCache.getInstance().putStorageData("securityToolType", securityToolType);
            // If the service is not found here, no recognition starts and no reply is sent.
            FaceService faceService = (FaceService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(FaceService.class.getName());
            if (faceService != null) {
                // Result code 1 is success, and responseBody is sent on in the businessSerialNo
                // slot. Any other code, for example 5, is sent as "5" in both
                // identification_result and error. image_best and msg are not forwarded.
                faceService.faceRecognizeStart(event.getActivity(), idcard_name, idcard_number, (responseBody ,image_best , resultCode, msg) -> {
                    if (resultCode == 1) {
                        sentToJs(true, "", responseBody);
                    } else {
                        sentToJs(false, String.valueOf(resultCode), "");
                    }
                });
            }
        }
    }

    private void sentToJs(boolean status, String resultCode, String businessSerialNo) {
        // The reply is built and sent on the URGENT executor from TaskScheduleService rather than
        // on the calling thread.
        TaskScheduleService task = (TaskScheduleService) H5Utils.findServiceByInterface(TaskScheduleService.class.getName());
        task.acquireExecutor(TaskScheduleService.ScheduleType.URGENT).execute(new Runnable() {

            @Override
            public void run() {
                JSONObject data = new JSONObject();
                // Success sends identification_result "0" and error "0". Failure uses resultCode
                // for both, or "-1" when it is empty, and every reply adds system "Android".
                if (status) {
                    data.put("identification_result", "0");
                    data.put("businessSerialNo",businessSerialNo);
                    data.put("error", "0");
                    data.put("errorMessage","验证成功");

                } else {
                    data.put("identification_result", TextUtils.isEmpty(resultCode) ? "-1" : resultCode);
                    data.put("error", TextUtils.isEmpty(resultCode) ? "-1" : resultCode);
                    data.put("errorMessage","验证失败");
                }
                data.put("system","Android");
                bridgeContext.sendBridgeResult(data);
            }
        });
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // Unregisters so that activity results no longer reach this plugin after release.
        H5ActivityResultManager.getInstance().remove(this);
    }

    @Override
    public void onGetResult(int requestCode, int resultCode, Intent intentResult) {
        // Replies only when a bridge context has been stored. A cancelled activity sends error -1
        // with "cancel", and RESULT_OK with an Intent converts its serializable "data" extra to
        // JSON and sends it. Other result codes send nothing, and requestCode is not checked.
        if (bridgeContext != null) {
            if (resultCode == Activity.RESULT_CANCELED) {
                bridgeContext.sendError(-1, "cancel");
            } else if (resultCode == Activity.RESULT_OK && intentResult != null) {
                JSONObject data = (JSONObject) JSON.toJSON(intentResult.getSerializableExtra("data"));
                bridgeContext.sendBridgeResult(data);
            }
        }

    }

}
