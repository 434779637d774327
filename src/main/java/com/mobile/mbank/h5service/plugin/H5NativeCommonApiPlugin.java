/*
 * Gives pages in the H5 container native device actions: launching or probing other apps,
 * composing mail, opening the dialer or system browser, reporting GPS availability, adding
 * calendar events and overriding window brightness. The action names are declared twice, once in
 * getConfig for registration and once in eventList, which onPrepare hands to the event filter, and
 * handleEvent then routes each action to one private handler. Most handlers first validate
 * parameters with JsApiChecker and stop if that check fails; otherwise they answer through
 * sendBridgeResult with an error code string plus a message. The phone and calendar actions may
 * delay their answer until a runtime-permission callback fires.
 */
package com.mobile.mbank.h5service.plugin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.permission.RequestPermissionsResultCallback;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.activity.H5BaseActivity;
import com.alipay.mobile.nebula.activity.OnH5ActivityResult;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.alipay.mobile.nebula.util.H5Utils;
import com.mobile.mbank.common.api.utils.DeviceUtil;
import com.mobile.mbank.common.api.utils.Utils;
import com.mobile.mbank.h5biz.api.JsApiChecker;
import com.mobile.mbank.h5service.util.CalendarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnH5ActivityResult so activity results, such as the one requested when the mail
 * chooser is launched, can reach onGetResult.
 */
public class H5NativeCommonApiPlugin extends H5SimplePlugin implements OnH5ActivityResult {

    private static final String TAG = "H5NativeCommonApiPlugin";

    /**
     * Must hold the same ten action names as getConfig and the cases in handleEvent; it is filled
     * in the constructor and given to the filter in onPrepare.
     */
    private List<String> eventList = new ArrayList<String>();
    /**
     * Request code that ties the mail chooser launched in sendEmail to the matching case in
     * onGetResult.
     */
    private static final int REQUEST_CODE_EMAIL = 5001;

    public H5NativeCommonApiPlugin() {
        eventList.add("startOtherApp");
        eventList.add("isInstallApp");

        eventList.add("availableApplePay");
        eventList.add("sendMail");
        eventList.add("callPhoneNumber");
        eventList.add("openNativeWebBrowser");
        eventList.add("availableGPS");
        eventList.add("addCalendarReminder");
        eventList.add("setBrightness");
        eventList.add("recoverBrightness");
    }

    /**
     * Builds the static registration record: bundle name, this class's name, page scope, and one
     * setEvents call per action, mirroring the ten names added in the constructor.
     */
    public static H5PluginConfig getConfig() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-mobile-mbank-h5service-h5service";
        config.className = H5NativeCommonApiPlugin.class.getName();
        config.scope = "page";
        config.setEvents("startOtherApp");
        config.setEvents("isInstallApp");

        config.setEvents("availableApplePay");
        config.setEvents("sendMail");
        config.setEvents("callPhoneNumber");

        config.setEvents("openNativeWebBrowser");
        config.setEvents("availableGPS");
        config.setEvents("addCalendarReminder");
        config.setEvents("setBrightness");
        config.setEvents("recoverBrightness");

        return config;
    }

    @Override
    public boolean handleEvent(H5Event event, final H5BridgeContext h5BridgeContext) {
        // The action name alone picks the handler, and two names differ from their methods
        // (availableApplePay goes to isSupportApplePay, availableGPS to isOpenGPS); unknown names
        // fall to default and, like all others, still return true.
        switch (event.getAction()) {
            case "startOtherApp":
                startOtherApp(event, h5BridgeContext);
                break;
            case "isInstallApp":
                isInstallApp(event, h5BridgeContext);
                break;
            case "availableApplePay":
                isSupportApplePay(h5BridgeContext);
                break;
            case "sendMail":
                sendEmail(event, h5BridgeContext);
                break;
            case "callPhoneNumber":
                callPhone(event, h5BridgeContext);
                break;
            case "openNativeWebBrowser":
                openNativeWebBrowser(event, h5BridgeContext);
                break;
            case "availableGPS":
                isOpenGPS(event, h5BridgeContext);
                break;
            case "addCalendarReminder":
                addCalendarCheck(event, h5BridgeContext);
                break;
            case "setBrightness":
                setBrightness(event, h5BridgeContext);
                break;
            case "recoverBrightness":
                recoverBrightness(event, h5BridgeContext);
                break;
            default:
                break;
        }

        return true;
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.setEventsList(eventList);
    }

    @Override
    public void onInitialize(H5CoreNode node) {
        super.onInitialize(node);
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    /**
     * 启动其它应用
     * @param event
     * @param bridgeContext
     */
    private void startOtherApp(H5Event event, H5BridgeContext bridgeContext) {
        // packageName is declared required; there are three outcomes: not installed gives "5000",
        // a failed launch gives "4000", and a launch that Utils.openApp reports as done gives "0".
        if (!JsApiChecker.checkParamsValid(event.getParam(), bridgeContext, JsApiChecker
                .create().withString("packageName", true).build())) {
            return;
        }

        String packageName = event.getParam().getString("packageName");
        // Checking installation before launching lets the page tell a missing app ("5000") apart
        // from a launch failure ("4000").
        if (!Utils.isInstallAPK(event.getActivity(), packageName)) {
            JSONObject data = new JSONObject();
            data.put("error", "5000");
            data.put("errorMessage", "尚未安装这个APP");
            bridgeContext.sendBridgeResult(data);
        } else {
            boolean result = Utils.openApp(event.getActivity(), packageName);
            if (result) {
                JSONObject data = new JSONObject();
                data.put("error", "0");
                data.put("errorMessage", "success");
                bridgeContext.sendBridgeResult(data);
            } else {
                JSONObject data = new JSONObject();
                data.put("error", "4000");
                data.put("errorMessage", "failed");
                bridgeContext.sendBridgeResult(data);
            }
        }

    }

    /**
     * 是否安装某个应用
     * @param event
     * @param bridgeContext
     */
    private void isInstallApp(H5Event event, H5BridgeContext bridgeContext) {
        // The answer is carried by the boolean "installed" while error stays "0" in both branches,
        // so an absent package gives {installed:false, error:"0"} rather than an error code.
        if (!JsApiChecker.checkParamsValid(event.getParam(), bridgeContext, JsApiChecker
                .create().withString("packageName", true).build())) {
            return;
        }

        String packageName = event.getParam().getString("packageName");
        JSONObject data = new JSONObject();
        if (Utils.isInstallAPK(event.getActivity(), packageName)) {
            data.put("installed", true);
            data.put("error", "0");
            data.put("errorMessage", "已安装");
            bridgeContext.sendBridgeResult(data);
        } else {
            data.put("installed", false);
            data.put("error", "0");
            data.put("errorMessage", "未安装");
            bridgeContext.sendBridgeResult(data);
        }
    }

    /**
     * 是否支持ApplePay
     */
    private void isSupportApplePay(H5BridgeContext bridgeContext) {
        //目前均返回false
        JSONObject data = new JSONObject();
        // The reply is the same on every call, with result false and error "0", and no parameters
        // are read.
        data.put("result", false);
        data.put("error", "0");
        data.put("errorMessage", "Android不支持");
        bridgeContext.sendBridgeResult(data);

    }

    /**
     * 发送邮件
     */
    private void sendEmail(H5Event event, H5BridgeContext bridgeContext) {
        // All four parameters are declared optional, so a call with none of them still passes and
        // opens an empty draft.
        if (!JsApiChecker.checkParamsValid(event.getParam(), bridgeContext, JsApiChecker
                .create().withString("subject", false).withString("messageBody", false)
                .withJSONArray("toRecipients", false).withJSONArray("ccRecipients", false).build())) {
            return;
        }

        // An absent or empty subject or body becomes "" so the intent extras below always get a
        // string.
        String subject = "";
        if (!TextUtils.isEmpty(event.getParam().getString("subject"))) {
            subject = event.getParam().getString("subject");
        }
        String messageBody = "";
        if (!TextUtils.isEmpty(event.getParam().getString("messageBody"))) {
            messageBody = event.getParam().getString("messageBody");
        }

        // Missing recipient arrays are replaced with empty ones so the toArray calls below never
        // work on null and the draft simply has no addresses.
        JSONArray toRecipients = event.getParam().getJSONArray("toRecipients");
        JSONArray ccRecipients = event.getParam().getJSONArray("ccRecipients");
        if (toRecipients == null) {
            toRecipients = new JSONArray();
        }
        if (ccRecipients == null) {
            ccRecipients = new JSONArray();
        }
        String[] tos;
        String[] ccs;
        // Each array is copied into a String[] of exact size; an element that is not a String, for
        // example toRecipients [123], makes toArray throw ArrayStoreException, which the catch
        // turns into error "3000".
        try {
            tos = new String[toRecipients.size()];
            tos = (String[]) toRecipients.toArray(tos);
            ccs = new String[ccRecipients.size()];
            ccs = (String[]) ccRecipients.toArray(ccs);
        } catch (Exception e) {
            JSONObject data = new JSONObject();
            data.put("error", "3000");
            data.put("errorMessage", "入参异常或数据解析异常");
            bridgeContext.sendBridgeResult(data);
            return;
        }

        Intent mIntent = new Intent(Intent.ACTION_SEND);
        // 邮件系统的消息内容以及消息接收方式
        mIntent.setType("message/rfc822");
        // 收件人地址
        mIntent.putExtra(Intent.EXTRA_EMAIL, tos);
        // 抄送人
        mIntent.putExtra(Intent.EXTRA_CC, ccs);
        // 添加邮件内容
        mIntent.putExtra(Intent.EXTRA_TEXT, messageBody);
        // 添加邮件标题
        mIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // NEW_TASK is added before the chooser wraps the intent; the chooser itself is then
        // started with REQUEST_CODE_EMAIL so onGetResult can recognise its result.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        event.getActivity().startActivityForResult(Intent.createChooser(mIntent, "请选择一个邮件客户端"), REQUEST_CODE_EMAIL);
        // This reply goes out right after the chooser is launched, before the user picks a client,
        // so "0" here means the chooser was started.
        JSONObject data = new JSONObject();
        data.put("error", "0");
        data.put("errorMessage", "发送成功");
        bridgeContext.sendBridgeResult(data);
    }

    /**
     * 拨打电话
     */
    private void callPhone(H5Event event, final H5BridgeContext h5BridgeContext) {
        // phoneNumber is declared required, and the next check also rejects an empty string with
        // "1000".
        if (!JsApiChecker.checkParamsValid(event.getParam(), h5BridgeContext, JsApiChecker
                .create().withString("phoneNumber", true).build())) {
            return;
        }

        if (TextUtils.isEmpty(event.getParam().getString("phoneNumber"))) {
            JSONObject data = new JSONObject();
            data.put("error", "1000");
            data.put("errorMessage", "缺少入参或入参错误");
            h5BridgeContext.sendBridgeResult(data);
            return;
        }

        // With CALL_PHONE already granted the dialer opens at once; otherwise the request is
        // raised through H5BaseActivity, so the hosting activity must be one, and the answer to
        // the page waits for the callback.
        if (ActivityCompat.checkSelfPermission(event.getActivity(), Manifest.permission
                .CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            doCallPhone(event, h5BridgeContext);
        } else {
            String[] permis = new String[]{Manifest.permission.CALL_PHONE};
            final H5BaseActivity h5BaseActivity = (H5BaseActivity) event.getActivity();
            h5BaseActivity.requestPermissions(permis, 200, new RequestPermissionsResultCallback() {
                @Override
                public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                    // Only request code 200 leads to doCallPhone; a callback with any other code
                    // sends no bridge reply.
                    if (requestCode == 200) {
                        // The dialer (ACTION_DIAL) needs no permission, so it opens whatever the answer.
                        doCallPhone(event, h5BridgeContext);
                    }
                }
            });
        }
    }

    @SuppressLint("MissingPermission")
    private void doCallPhone(H5Event event, H5BridgeContext bridgeContext) {
        // The number is appended to "tel:" unchanged, so "12345" becomes tel:12345; ACTION_DIAL
        // only fills in the dialer, and "0" is sent once it is started.
        String phoneNum = event.getParam().getString("phoneNumber");
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        event.getActivity().startActivity(intent);
        JSONObject data = new JSONObject();
        data.put("error", "0");
        data.put("errorMessage", "success");
        bridgeContext.sendBridgeResult(data);
    }

    /**
     * 打开系统浏览器
     */
    private void openNativeWebBrowser(H5Event event, H5BridgeContext bridgeContext) {
        // url is declared required; an empty value is also rejected with "1000" just below.
        if (!JsApiChecker.checkParamsValid(event.getParam(), bridgeContext, JsApiChecker
                .create().withString("url", true).build())) {
            return;
        }
        if (TextUtils.isEmpty(event.getParam().getString("url"))) {
            JSONObject data = new JSONObject();
            data.put("error", "1000");
            data.put("errorMessage", "缺少入参或入参错误");
            bridgeContext.sendBridgeResult(data);
            return;
        }
        String url = event.getParam().getString("url");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        // Only http and https are accepted, compared without case, so "HTTPS:" passes while a
        // scheme-less string (getScheme returns null) or any other scheme is rejected with "1000".
        if (!"http".equalsIgnoreCase(content_url.getScheme()) && !"https".equalsIgnoreCase(content_url.getScheme())) {
            JSONObject data = new JSONObject();
            data.put("error", "1000");
            data.put("errorMessage", "缺少入参或入参错误");
            bridgeContext.sendBridgeResult(data);
            return;
        }
        intent.setData(content_url);
        // With no app able to handle the URL, startActivity throws ActivityNotFoundException and
        // the page gets "4000" instead of success.
        try {
            event.getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            JSONObject data = new JSONObject();
            data.put("error", "4000");
            data.put("errorMessage", "failed");
            bridgeContext.sendBridgeResult(data);
            return;
        }

        JSONObject data = new JSONObject();
        data.put("error", "0");
        data.put("errorMessage", "success");
        bridgeContext.sendBridgeResult(data);
    }

    /**
     * 是否开启定位
     */
    private void isOpenGPS(H5Event event, H5BridgeContext bridgeContext) {
        // availableGPS is true only when DeviceUtil reports location on and the app holds
        // ACCESS_FINE_LOCATION; GPS on with the permission denied gives false, and a null activity
        // sends no reply at all.
        final Activity mActivity = event.getActivity();
        boolean isOpenGPSSuccess = false;
        boolean hasLocationPermission = false;

        if (null != mActivity) {
            isOpenGPSSuccess = DeviceUtil.isOPenGPS(mActivity);
            final PackageManager pk = mActivity.getPackageManager();
            // PackageManager.checkPermission is asked about this app's own package name, so the
            // result reflects the host app's grant.
            hasLocationPermission = pk.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION
                    , mActivity.getPackageName()) == PackageManager.PERMISSION_GRANTED;

            JSONObject data = new JSONObject();
            data.put("availableGPS", isOpenGPSSuccess && hasLocationPermission);
            data.put("error", "0");
            data.put("errorMessage", "success");
            bridgeContext.sendBridgeResult(data);
        }

    }

    /**
     * 添加日历
     */
    private void addCalendarCheck(H5Event mEvent, final H5BridgeContext h5BridgeContext) {
        // Both calendar permissions are needed; the array is used only when they must be
        // requested.
        String[] permission = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
        JSONObject params = mEvent.getParam();

        // The checker covers title and the optional fields but not dtStart or dtEnd, so their
        // presence is checked separately below with "1000" when missing.
        if (!JsApiChecker.checkParamsValid(mEvent.getParam(), h5BridgeContext, JsApiChecker
                .create().withString("title", true).withString("description", false)
                .withInteger("hasAlarm", false).withInteger("previousMinutes", false).withString("appUrl", false).build())) {
            return;
        }

        if (params == null || !params.containsKey("title") || !params.containsKey("dtStart")
                || !params.containsKey("dtEnd")) {
            JSONObject data = new JSONObject();
            data.put("error", "1000");
            data.put("errorMessage", "缺少入参或入参错误");
            h5BridgeContext.sendBridgeResult(data);
            return;
        }
        String title = "";
        if (!TextUtils.isEmpty(params.getString("title"))) {
            title = params.getString("title");
        }
        // Start and end values are passed to CalendarUtil unchanged; no ordering between them is
        // checked here.
        long starttime = params.getLong("dtStart");
        long endtime = params.getLong("dtEnd");
        // getIntValue yields 0 for an absent hasAlarm, so the alarm is off unless the page sends
        // it.
        int isAlarm = params.getIntValue("hasAlarm");

        // previousMinutes becomes mandatory only when hasAlarm is exactly 1; hasAlarm 1 without it
        // returns "1000", while hasAlarm 0 lets it default to 0 below.
        if (isAlarm == 1 && !params.containsKey("previousMinutes")) {
            JSONObject data = new JSONObject();
            data.put("error", "1000");
            data.put("errorMessage", "缺少入参：设置提醒时，previousMinutes为必传参数");
            h5BridgeContext.sendBridgeResult(data);
            return;
        }
        int alarmtime = params.getIntValue("previousMinutes");

        // description and appUrl are joined with no separator, so "A" and "B" give "AB".
        String describe = params.getString("description");
        String address = params.getString("appUrl");
        // 可选参数缺失时不拼接 "null"
        describe = (describe == null ? "" : describe) + (address == null ? "" : address);
        // Calendar insertion runs at once only when both read and write are already granted;
        // otherwise it waits for the permission callback.
        if (ActivityCompat.checkSelfPermission(mEvent.getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mEvent.getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            doAddCalendar(mEvent, h5BridgeContext, title, describe, starttime, endtime, alarmtime, isAlarm);
        } else {
            // title and describe are reassigned above and so are not effectively final; these
            // copies let the anonymous callback capture them.
            final String finalDescribe = describe;
            final String finalTitle = title;

            ((H5BaseActivity) mEvent.getActivity()).requestPermissions(permission, 100, new RequestPermissionsResultCallback() {
                @Override
                public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                    // Only request code 100 is handled; other codes produce no reply.
                    if (requestCode == 100) {
                        // Null permission or result arrays count as a refusal and return "5208".
                        if (permissions != null && grantResults != null) {
                            // The loop stops at the first calendar permission that was refused,
                            // bounded by the shorter array; for example, write granted and read
                            // denied returns "5208" at index 1, and only a pass with no refusal
                            // reaches doAddCalendar.
                            for (int i = 0; i < grantResults.length && i < permissions.length; i++) {
                                if (permissions[i].equals(Manifest.permission.WRITE_CALENDAR) && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                    if (h5BridgeContext != null) {
                                        JSONObject data = new JSONObject();
                                        data.put("error", "5208");
                                        data.put("errorMessage", "日历权限未授与");
                                        h5BridgeContext.sendBridgeResult(data);
                                    }
                                    return;
                                } else if (permissions[i].equals(Manifest.permission.READ_CALENDAR) && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                    if (h5BridgeContext != null) {
                                        JSONObject data = new JSONObject();
                                        data.put("error", "5208");
                                        data.put("errorMessage", "日历权限未授与");
                                        h5BridgeContext.sendBridgeResult(data);
                                    }
                                    return;
                                }
                            }
                            doAddCalendar(mEvent, h5BridgeContext, finalTitle, finalDescribe, starttime, endtime, alarmtime, isAlarm);
                        } else {
                            JSONObject data = new JSONObject();
                            data.put("error", "5208");
                            data.put("errorMessage", "日历权限未授与");
                            h5BridgeContext.sendBridgeResult(data);
                        }

                    }
                }
            });
        }

    }

    /**
     * CalendarUtil reports back through OnAddCallBack; only AddResult equal to "1" counts as
     * success ("0"), any other value including null gives "5207", and addAlarmResult is not
     * consulted.
     */
    private void doAddCalendar(H5Event mEvent, final H5BridgeContext h5BridgeContext, String title, String describe, long starttime, long endtime, int alarmtime, int isAlarm) {
        CalendarUtil.addCalendarEvent(mEvent.getActivity(), title, describe, starttime, endtime, alarmtime, isAlarm, new CalendarUtil.OnAddCallBack() {
            @Override
            public void onCallBack(String AddResult, String addAlarmResult) {
                if (!TextUtils.isEmpty(AddResult) && "1".equals(AddResult)) {
                    JSONObject data = new JSONObject();
                    data.put("error", "0");
                    data.put("errorMessage", "添加日历事件成功");
                    h5BridgeContext.sendBridgeResult(data);
                } else {
                    JSONObject data = new JSONObject();
                    data.put("error", "5207");
                    data.put("errorMessage", "添加日历事件失败");
                    h5BridgeContext.sendBridgeResult(data);
                }
            }
        });
    }

    /**
     * 设置亮度
     */
    private void setBrightness(H5Event event, H5BridgeContext bridgeContext) {

        // brightParams is declared a required float; the 1 passed to H5Utils.getFloat is the
        // fallback argument used when reading it.
        if (!JsApiChecker.checkParamsValid(event.getParam(), bridgeContext, JsApiChecker
                .create().withFloat("brightParams", true).build())) {
            return;
        }
        float brightness = H5Utils.getFloat(event.getParam(), "brightParams", 1);
        Window window = event.getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The value is written unchanged to this window only; Android reads 0 to 1 as a brightness
        // override, so 0.5 dims to half, and a negative value means no override.
        lp.screenBrightness = brightness;
        window.setAttributes(lp);

        JSONObject data = new JSONObject();
        data.put("error", "0");
        data.put("errorMessage", "success");
        bridgeContext.sendBridgeResult(data);
    }

    /**
     * 恢复亮度
     */
    private void recoverBrightness(H5Event event, H5BridgeContext bridgeContext) {

        try {
            // The system brightness read comes first inside the try, so if that setting is missing
            // the SettingNotFoundException skips the restore and the page gets "4000".
            float systembright = Settings.System.getInt(event.getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255f;
            Window window = event.getActivity().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // BRIGHTNESS_OVERRIDE_NONE drops any value set by setBrightness and returns this
            // window to the system brightness.
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            window.setAttributes(lp);

            JSONObject data = new JSONObject();
            data.put("error", "0");
            data.put("errorMessage", "success");
            bridgeContext.sendBridgeResult(data);

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();

            JSONObject data = new JSONObject();
            data.put("error", "4000");
            data.put("errorMessage", "fail");
            bridgeContext.sendBridgeResult(data);
        }

    }

    @Override
    public void onGetResult(int requestCode, int resultCode, Intent data) {

        // Only the mail chooser's request code is recognised, and it is only logged; the page was
        // already answered in sendEmail, so no bridge reply is sent here.
        switch (requestCode) {
            case REQUEST_CODE_EMAIL:
                Log.e("SSSSSS","===requestCode="+requestCode+"===resultCode="+resultCode);
                break;
            default:
                break;
        }

    }
}
