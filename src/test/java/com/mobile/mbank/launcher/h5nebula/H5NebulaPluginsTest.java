/*
 * Sends each launcher JSAPI action through the bridge of one H5 page that openPage opens before
 * every test. call returns a list that collects the action's JSON answers. Actions that answer
 * later, such as dialogs, popups, pickers, started screens and RPC results, are driven by clicking
 * the shown views or by handing activity results back to the page, and are then read from the same
 * list. gateway writes answers into a new temporary folder named by the gateway.dir property, and
 * clearGateway removes the property after each test.
 */
package com.mobile.mbank.launcher.h5nebula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.net.RpcTaskHelper;
import com.mobile.mbank.h5service.H5TestSupport;
import com.mobile.mbank.launcher.rpc.IfpClient;
import com.mobile.mbank.launcher.rpc.model.MC0014ResultBean;
import com.mobile.mbank.launcher.presenter.InitAppDataPresenter;
import com.mobile.mbank.launcher.utils.SPUtils;
import com.mobile.mbank.smartservice.activity.ServiceListActivity;
import com.mobile.mbank.launcher.activity.ChangePasswordActivity;
import com.mobile.mbank.launcher.activity.IndexActivity_;
import com.mobile.mbank.launcher.activity.LoginActivity;
import com.mobile.mbank.launcher.h5nebula.manager.H5ActivityManager;
import com.mobile.mbank.launcher.contacts.AddressActivity_;
import com.mobile.mbank.launcher.reservation.activity.AreaActivity;
import com.mobile.mbank.launcher.reservation.activity.CityActivity_;
import com.mobile.mbank.scan.CustomScanActivity;
import com.mobile.mbank.launcher.banklist.SearchBankListActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** The launcher's JSAPI plugins, each action sent through a page's bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class H5NebulaPluginsTest extends H5TestSupport {

    /**
     * The H5Activity every test talks to, built anew by openPage for each test.
     */
    private ActivityController<H5Activity> page;

    /** The app's page over which each action is sent (H5ActivityManager and the RPC client as the app's start sets them). */
    @Before
    public void openPage() throws Exception {
        // The manager's static mActivityManager field is nulled, so getInstance below returns a
        // new manager rather than one left from an earlier test.
        forget(H5ActivityManager.class, "mActivityManager", null);
        // Registered before the page opens, so the manager receives the page's lifecycle callbacks
        // as it is created.
        app.registerActivityLifecycleCallbacks(H5ActivityManager.getInstance());
        RpcTaskHelper.getInstance().addRpcClient(IfpClient.class);
        // The page's URL is the one peekPage later finds at index 0.
        h5.startH5Page(app, "02", "https://bank.example/a.html", false);
        page = openedPage();
    }

    @After
    public void clearGateway() {
        System.clearProperty("gateway.dir");
    }

    /**
     * The returned list fills as the action answers, so an answer that follows a click or a result
     * appears in it afterwards.
     */
    private List<JSONObject> call(String action, String json) {
        return call(page, action, json);
    }

    /**
     * For actions that answer at once: exactly one answer must be in the list when call returns,
     * otherwise the assertion prints the whole list.
     */
    private JSONObject answer(String action, String json) {
        List<JSONObject> answers = call(action, json);
        assertEquals(answers.toString(), 1, answers.size());
        return answers.get(0);
    }

    /**
     * The error field of a one-answer action. In these tests 0 means done, 1000 a missing or
     * malformed parameter, 2000 a cancel, and 3000 a failed request or an unknown storage key.
     */
    private String error(String action, String json) {
        return answer(action, json).getString("error");
    }

    /** Gateway answers for this test: operation type, JSON, ... */
    private void gateway(String... answers) throws Exception {
        // Each call makes a new folder, so gateway() with no pairs leaves an empty folder, which
        // the update test uses to make the check fail.
        File dir = Files.createTempDirectory("gateway").toFile();
        // The arguments come in pairs: an even index is the operation type, used as the file name
        // with .json, and the following one is its JSON body.
        for (int i = 0; i < answers.length; i += 2) {
            Files.write(new File(dir, answers[i] + ".json").toPath(), answers[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        // The property names only the newest folder, so answers from an earlier gateway call are
        // no longer used.
        System.setProperty("gateway.dir", dir.getAbsolutePath());
    }

    /** The intent the page started for a result that matches, once it has come (others are skipped). */
    private Intent startedForResult(java.util.function.Predicate<Intent> match) throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            // Each queued start-for-result is taken off the queue whether it matches or not, so a
            // skipped start cannot be found by a later call.
            for (ShadowActivity.IntentForResult r; (r = shadowOf(page.get()).getNextStartedActivityForResult()) != null; ) {
                if (match.test(r.intent)) {
                    started[0] = r.intent;
                    return true;
                }
            }
            return false;
        });
        return started[0];
    }

    /**
     * The latest dialog, which must exist and still be showing.
     */
    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        assertTrue(d.isShowing());
        return d;
    }

    private PopupWindow popup() {
        // Popups are looked up on the application's shadow, not on the page.
        PopupWindow p = shadowOf(app).getLatestPopupWindow();
        assertTrue(p != null && p.isShowing());
        return p;
    }

    @Test
    public void deviceInfoAnswers() {
        // The UUID of this answer is reused below: the fingerprint action must answer with the
        // same id.
        JSONObject device = answer("getDeviceAndAppInfo", "{}");
        assertEquals("0", device.getString("error"));
        assertFalse(device.getString("UUID").isEmpty());
        // The screen width comes back as a string equal to the page's display width in pixels.
        assertEquals(String.valueOf(page.get().getResources().getDisplayMetrics().widthPixels), device.getString("screenWidth"));
        assertEquals("Android", answer("getSystemInfo", "{}").getString("platform"));
        assertEquals(device.getString("UUID"), answer("getDeviceFingerprint", "{}").getString("deviceID"));
        assertEquals("0", answer("getBatteryInfo", "{}").getString("error"));
        // Only the presence of the level key is checked.
        assertTrue(answer("getDeviceNetWorkType", "{}").containsKey("level"));
    }

    @Test
    public void inputAlertAnswersWithTheText() {
        // okButton is missing, so the alert is refused with 1000 and no dialog is shown.
        assertEquals("1000", error("showInputAlert", "{\"title\":\"备注\",\"cancelButton\":\"取消\",\"wordsNumLimit\":\"10\"}"));
        List<JSONObject> answers = call("showInputAlert", "{\"title\":\"备注\",\"okButton\":\"确定\",\"cancelButton\":\"取消\","
                + "\"wordsNumLimit\":\"10\",\"placeholder\":\"请输入备注\"}");
        Dialog d = dialog();
        assertEquals("备注", ((TextView) d.findViewById(com.mobile.mbank.common.api.R.id.tv_title)).getText().toString());
        ((EditText) d.findViewById(com.mobile.mbank.common.api.R.id.et_content)).setText("房租");
        // Clicking tv_right answers with the typed text and ok true, after the test has filled
        // et_content.
        d.findViewById(com.mobile.mbank.common.api.R.id.tv_right).performClick();
        idle(0);
        assertEquals("房租", answers.get(0).getString("inputContent"));
        assertEquals(Boolean.TRUE, answers.get(0).getBoolean("ok"));
    }

    @Test
    public void locationAnswersFromTheLocationService() throws Exception {
        // Without location permissions the services report off. Granting fine and coarse location
        // turns the answer true.
        assertEquals(Boolean.FALSE, answer("availableLocationServices", "{}").getBoolean("isLocationServicesEnabled"));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals(Boolean.TRUE, answer("availableLocationServices", "{}").getBoolean("isLocationServicesEnabled"));
        List<JSONObject> fix = call("getLocationInfo", "{}");
        // The location answer comes later, so the list is polled before its locality and latitude
        // are read.
        waitFor(() -> !fix.isEmpty());
        assertEquals("杭州市", fix.get(0).getString("locality"));
        assertEquals(30.2741, fix.get(0).getDoubleValue("latitude"), 1e-6);

        List<JSONObject> settings = call("openLocationSettings", "{}");
        // Cancelling the settings prompt answers actionType false.
        assertTrue(clickText(dialog().getWindow().getDecorView(), "取消"));
        assertEquals(Boolean.FALSE, settings.get(0).getBoolean("actionType"));
    }

    @Test
    public void shareGoesToTheChosenChannel() {
        String content = "\"title\":\"理财推荐\",\"thumbUrl\":\"https://bank.example/t.png\",\"desc\":\"年化3.85%\","
                + "\"content\":\"https://bank.example/p.html\",\"contentType\":\"url\"";
        // Without the content fields the share is refused. The next line, with content but no
        // showShareType, is refused too.
        assertEquals("1000", error("shareTo", "{\"showShareType\":\"1\",\"title\":\"理财推荐\"}"));
        assertEquals("1000", error("shareTo", "{" + content + "}"));
        // Type 4 puts the content URL on the clipboard and answers result 4.
        assertEquals("4", answer("shareTo", "{\"showShareType\":\"4\"," + content + "}").getString("result"));
        assertEquals("https://bank.example/p.html", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("1", answer("shareTo", "{\"showShareType\":\"1\"," + content + "}").getString("result"));

        // The pad is offered with channels 1, 2 and 4. Clicking its tv_btnText answers 2000.
        List<JSONObject> pad = call("showSharePad", "{\"showShareType\":\"1|2|4\"," + content + "}");
        popup().getContentView().findViewById(com.mobile.mbank.common.api.R.id.tv_btnText).performClick();
        assertEquals("2000", pad.get(0).getString("error"));
    }

    @Test
    public void toastShowsTheMessage() {
        // No message: refused with 1000.
        assertEquals("1000", error("showToast", "{\"showIcon\":\"1\"}"));
        call("showToast", "{\"message\":\"保存成功\",\"showIcon\":\"1\"}");
        View v = ShadowToast.getLatestToast().getView();
        assertEquals("保存成功", ((TextView) v.findViewById(com.mobile.mbank.launcher.R.id.tv_msg)).getText().toString());
        // With showIcon 1 the icon in the custom toast view is visible.
        assertEquals(View.VISIBLE, v.findViewById(com.mobile.mbank.launcher.R.id.iv_icon).getVisibility());
    }

    @Test
    public void trackEventIsRecorded() {
        // eventId is required; data alone is refused.
        assertEquals("1000", error("trackEvent", "{\"data\":{\"page\":\"home\"}}"));
        assertEquals(Boolean.TRUE, answer("trackEvent", "{\"eventId\":\"view_product\",\"data\":{\"page\":\"home\"}}").getBoolean("ok"));
    }

    @Test
    public void appUpdateCheckAsksTheUpgradeServer() throws Exception {
        // resultStatus 201 with a version makes the check answer that version and show a dialog,
        // which is then cancelled.
        gateway("mpaas.upgrade.check", "{\"resultStatus\":201,\"upgradeVersion\":\"9.9.9\",\"guideMemo\":\"修复已知问题\","
                + "\"downloadURL\":\"https://bank.example/app.apk\"}");
        List<JSONObject> update = call("checkAppUpdate", "{}");
        waitFor(() -> !update.isEmpty());
        assertEquals("9.9.9", update.get(0).getString("upgradeVersion"));
        assertTrue(clickText(dialog().getWindow().getDecorView(), "取消"));
        // An empty answer folder: the silent check gets no upgrade answer and answers 3000.
        gateway();
        List<JSONObject> failed = call("checkAppUpdate", "{\"silent\":\"1\"}");
        waitFor(() -> !failed.isEmpty());
        assertEquals("3000", failed.get(0).getString("error"));
    }

    @Test
    public void userActionsFollowTheSession() throws Exception {
        // With no cached user, updateUserInfo answers the not-logged-in message and getUserInfo
        // has no userInfo.
        assertEquals("用户未登录", answer("updateUserInfo", "{}").getString("errorMessage"));
        assertFalse(answer("getUserInfo", "{}").containsKey("userInfo"));
        AppCache.getInstance().setUserBean(JSONObject.parseObject("{\"header\":{\"errorCode\":\"0\"},"
                + "\"body\":{\"user_id\":\"10001\",\"mobile_no\":\"13800000000\",\"user_name\":\"张三\"}}",
                com.mobile.mbank.common.api.model.UserBean.class));
        // The MM0014 answer carries a new name. After updateUserInfo has answered with it,
        // getUserInfoEx reads back the same name.
        gateway("com.alnoria.MM0014", "{\"header\":{\"errorCode\":\"0\"},\"body\":{\"user_name\":\"张三丰\"}}");
        List<JSONObject> updated = call("updateUserInfo", "{}");
        waitFor(() -> !updated.isEmpty());
        assertEquals("张三丰", updated.get(0).getJSONObject("userInfo").getJSONObject("body").getString("user_name"));
        assertEquals("张三丰", answer("getUserInfoEx", "{}").getJSONObject("userInfo").getJSONObject("body").getString("user_name"));
        // sessionID is required; with it the action answers 0, and getSessionID then has the key.
        assertEquals("1000", error("setSessionID", "{}"));
        assertEquals("0", error("setSessionID", "{\"sessionID\":\"s-1\"}"));
        assertTrue(answer("getSessionID", "{}").containsKey("sessionID"));
        // cleanUserInfo leaves AppCache not logged in. The login action then starts the native
        // LoginActivity from the page.
        assertEquals("0", error("cleanUserInfo", "{}"));
        assertFalse(AppCache.getInstance().isLogin());
        assertEquals("0", error("login", "{\"pageUrl\":\"https://bank.example/a.html\"}"));
        assertEquals(LoginActivity.class.getName(), shadowOf(page.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gestureAndFingerprintSettingsAreKept() throws Exception {
        // The gesture-path flag must be given. Each value set is read straight back, false and
        // then true.
        assertEquals("1000", error("setGesturePathShowState", "{}"));
        assertEquals("0", error("setGesturePathShowState", "{\"gesturePathShow\":false}"));
        assertEquals(Boolean.FALSE, answer("getGesturePathShowState", "{}").getBoolean("result"));
        assertEquals("0", error("setGesturePathShowState", "{\"gesturePathShow\":true}"));
        assertEquals(Boolean.TRUE, answer("getGesturePathShowState", "{}").getBoolean("result"));

        assertEquals("1000", error("setLocalAuthenticationOnOff", "{}"));
        // The type is required. After type 1 is set, its state reads true, and clearing type 0
        // still answers 0.
        assertEquals("0", error("setLocalAuthenticationOnOff", "{\"type\":\"1\"}"));
        assertEquals(Boolean.TRUE, answer("getLocalAuthenticationOnOff", "{\"type\":\"1\"}").getBoolean("result"));
        assertEquals("0", error("clearLocalAuthenticationOnOff", "{\"type\":\"0\"}"));
        assertEquals("0", error("getGestureOnOff", "{}"));

        // With UR0034 answering errorCode 0, pushGestureSetting type 3 answers 0 once its RPC is
        // back. Without a type it is refused.
        gateway("com.alnoria.UR0034", "{\"header\":{\"errorCode\":\"0\"},\"body\":{}}");
        List<JSONObject> cleared = call("pushGestureSetting", "{\"type\":\"3\"}");
        waitFor(() -> !cleared.isEmpty());
        assertEquals("0", cleared.get(0).getString("error"));
        assertEquals("1000", error("pushGestureSetting", "{}"));
        // Only the presence of an error key is checked, whatever the device offers.
        assertTrue(answer("availableLocalAuthentication", "{}").containsKey("error"));
    }

    /** Payment fingerprint of the signed-in account: its state names the user's mobile; clearing it answers and turns it off. */
    @Test
    public void paymentFingerprintIsClearedForTheAccount() {
        // The cached user and the present login account have the same mobile number, which the
        // state answer gives back as accountMobile.
        AppCache.getInstance().setUserBean(JSONObject.parseObject("{\"header\":{\"errorCode\":\"0\"},\"body\":{\"user_id\":\"10001\",\"mobile_no\":\"13800000000\"}}",
                com.mobile.mbank.common.api.model.UserBean.class));
        com.mobile.mbank.common.api.utils.PreferencesUtils.setPresentLoginAccount("13800000000");
        assertEquals("0", error("setLocalAuthenticationOnOff", "{\"type\":\"1\"}"));
        assertEquals("13800000000", answer("getLocalAuthenticationOnOff", "{\"type\":\"1\"}").getString("accountMobile"));
        // Clearing type 1 answers 0 and turns the state off, read back as false.
        assertEquals("0", error("clearLocalAuthenticationOnOff", "{\"type\":\"1\"}"));
        assertEquals(Boolean.FALSE, answer("getLocalAuthenticationOnOff", "{\"type\":\"1\"}").getBoolean("result"));
    }

    @Test
    public void pickersAnswerWithTheChoice() throws Exception {
        // Two items in the sheet: cancelling answers 2000. Without items the sheet is refused with
        // 1000.
        List<JSONObject> sheet = call("showActionSheet", "{\"title\":\"选择账户\",\"items\":[\"6222 **** 1234\",\"6222 **** 5678\"]}");
        View content = popup().getContentView();
        content.findViewById(com.mobile.mbank.common.api.R.id.tv_cancel).performClick();
        assertEquals("2000", sheet.get(0).getString("error"));
        assertEquals("1000", error("showActionSheet", "{\"title\":\"选择账户\"}"));

        // Confirming the date picker with 完成 answers the given currentDate unchanged.
        List<JSONObject> date = call("showDatePicker", "{\"type\":\"0\",\"title\":\"还款日\",\"dateFormat\":\"yyyy-MM-dd\","
                + "\"currentDate\":\"2025-06-15\",\"minimumDate\":\"2025-01-01\",\"maximumDate\":\"2025-12-31\"}");
        assertTrue(clickText(dialog().getWindow().getDecorView(), "完成"));
        assertEquals("2025-06-15", date.get(0).getString("currentDate"));
        // Exactly one answer: confirming must not answer twice.
        assertEquals(1, date.size());
        // A currentDate that does not follow dateFormat is refused with 1000.
        assertEquals("1000", error("showDatePicker", "{\"type\":\"0\",\"title\":\"还款日\",\"dateFormat\":\"yyyy-MM-dd\","
                + "\"currentDate\":\"15/06/2025\"}"));
        // The time picker (type 1) is cancelled with 取消 and answers 2000.
        List<JSONObject> cancelled = call("showDatePicker", "{\"type\":\"1\",\"title\":\"时间\",\"dateFormat\":\"HH:mm\",\"currentDate\":\"09:30\","
                + "\"minimumDate\":\"00:00\",\"maximumDate\":\"23:59\"}");
        assertTrue(clickText(dialog().getWindow().getDecorView(), "取消"));
        assertEquals("2000", cancelled.get(0).getString("error"));

        // defaultValue selects 浙江省 and then 杭州市 by value, even though 杭州市 is the second child. The
        // answer lists the name and value of each level chosen.
        List<JSONObject> area = call("showPickerView", "{\"title\":\"所在地区\",\"defaultValue\":[{\"value\":\"33\"},{\"value\":\"3301\"}],"
                + "\"dataSource\":[{\"name\":\"北京市\",\"value\":\"11\"},{\"name\":\"浙江省\",\"value\":\"33\",\"children\":["
                + "{\"name\":\"宁波市\",\"value\":\"3302\"},{\"name\":\"杭州市\",\"value\":\"3301\"}]}]}");
        // The picker dialog shows only after posted work, so it is polled before dialog() insists
        // on it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = dialog();
        assertTrue(clickText(picker.getWindow().getDecorView(), "确定"));
        assertEquals("[{\"name\":\"浙江省\",\"value\":\"33\"},{\"name\":\"杭州市\",\"value\":\"3301\"}]",
                area.get(0).getJSONArray("result").toJSONString());
        // An empty defaultValue is refused with 1000, but only after posted work, so the list is
        // polled.
        List<JSONObject> missing = call("showPickerView", "{\"title\":\"所在地区\",\"defaultValue\":[],\"dataSource\":[{\"name\":\"北京市\",\"value\":\"11\"}]}");
        waitFor(() -> !missing.isEmpty());
        assertEquals("1000", missing.get(0).getString("error"));
    }

    @Test
    public void commonActionsAnswer() {
        assertEquals("1000", error("copyToClipboard", "{}"));
        assertEquals("0", error("copyToClipboard", "{\"copyString\":\"6222021234567890\"}"));
        assertEquals("6222021234567890", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        // Pinyin in capitals, one space between syllables: 杭州西湖 gives HANG ZHOU XI HU.
        assertEquals("HANG ZHOU XI HU", answer("chinese2MandarinLatin", "{\"chineseString\":\"杭州西湖\"}").getString("resultString"));
        assertEquals("1000", error("chinese2MandarinLatin", "{}"));

        List<JSONObject> alert = call("alertEx", "{\"title\":\"提示\",\"message\":\"确认转账？\",\"okButton\":\"确定\",\"cancelButton\":\"取消\"}");
        assertTrue(clickText(dialog().getWindow().getDecorView(), "确定"));
        assertEquals("0", alert.get(0).getString("error"));

        call("showLoadingEx", "{\"message\":\"加载中\"}");
        Dialog loading = dialog();
        // Hiding the loading dialog closes the one showLoadingEx opened.
        call("hideLoadingEx", "{}");
        assertFalse(loading.isShowing());

        // Hiding twice: the second call, with the bar already hidden, answers 4000.
        assertEquals("0", error("hideTitleBar", "{}"));
        assertEquals("4000", error("hideTitleBar", "{}"));
        assertEquals("0", error("showTitleBar", "{}"));
        // The six-digit colour is refused and the eight-digit ARGB colour accepted.
        assertEquals("1000", error("setTitleBarColor", "{\"color\":\"#FF0000\"}"));
        assertEquals("0", error("setTitleBarColor", "{\"color\":\"#FFFF0000\"}"));
        assertTrue(answer("getStatusBarHeight", "{}").containsKey("statusBarHeight"));
        assertEquals("1000", error("getVersionInfo", "{}"));
        // No cached start data yet, so newAppVersion and the server date both answer 5000. The
        // MC0001 test shows them answering once the data is cached.
        assertEquals("5000", error("getVersionInfo", "{\"versionKey\":\"newAppVersion\"}"));
        assertEquals("5000", error("getServerDate", "{}"));
        assertTrue(answer("notificationStatus", "{}").containsKey("notificationStatus"));

        // The chosen city's add_name is stored in the launcher's preferences under city_name.
        call("selectHFCity", "{\"add_code\":\"330100\",\"add_name\":\"杭州市\"}");
        assertEquals("杭州市", SPUtils.getString(app, "city_name", ""));
    }

    /** A loading prompt without a duration closes after eight seconds. */
    @Test
    public void loadingWithoutDurationClosesAfterEightSeconds() {
        call("showLoadingEx", "{\"message\":\"加载中\"}");
        Dialog loading = dialog();
        // After 8000 ms of looper time the dialog is no longer showing.
        idle(8000);
        assertFalse(loading.isShowing());
    }

    /** A village chosen while nobody is signed in is not kept, and the page goes on. */
    @Test
    public void villageChoiceWithoutAUserIsSkipped() {
        // Both village actions run with nobody signed in; the test checks the user stays logged
        // out and nothing throws.
        call("selectVillage", "{\"add_code\":\"330106\",\"add_name\":\"西湖区\"}");
        call("selectVillageIndex", "{\"add_code\":\"330106\",\"add_name\":\"西湖区\"}");
        assertFalse(AppCache.getInstance().isLogin());
    }

    /** The start's MC0001 answer is kept whole: the server values read back from it, and MC0014 asks for menu tree "06". */
    @Test
    public void startDataAnswersFromMC0001() throws Exception {
        // MC0001 gives sysDate, imgServerUrl, menuGroupVersion and a menuVersionList whose second
        // entry is location 06 at version 41. MC0014 answers an empty menu list.
        gateway("com.alnoria.MC0001", "{\"header\":{\"errorCode\":\"0\"},\"body\":{\"sysDate\":\"20270305\","
                + "\"imgServerUrl\":\"https://img.bank.example/\",\"menuGroupVersion\":\"12\",\"menuVersionList\":"
                + "[{\"location\":\"02\",\"treeVersion\":\"3\"},{\"location\":\"06\",\"treeVersion\":\"41\"}]}}",
                "com.alnoria.MC0014", "{\"header\":{\"errorCode\":\"0\"},\"body\":{\"menuInfList\":[]}}");
        // getAppsVersion sends MC0001 and then MC0014. Waiting for the cached MC0014 result means
        // both answers are in before the actions read them.
        new InitAppDataPresenter().getAppsVersion(app);
        waitFor(() -> AppCache.getInstance().getStorageData(MC0014ResultBean.class.getName()) != null);
        assertEquals("20270305", answer("getServerDate", "{}").getString("resultDate"));
        assertEquals("https://img.bank.example/", answer("getServerUrl", "{}").getString("imgServerUrl"));
        assertEquals("12", answer("getVersionInfo", "{\"versionKey\":\"menuGroupVersion\"}").getString("result"));
        JSONArray menus = answer("getVersionInfo", "{\"versionKey\":\"menuVersionList\"}").getJSONArray("result");
        assertEquals("41", menus.getJSONObject(1).getString("treeVersion"));
        boolean asked = false;
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("Gateway")) {
            // Any logged MC0014 request carrying appVersion 41 for location 06 sets the flag; the
            // values come from the second MC0001 menu entry.
            asked |= l.msg.startsWith("request com.alnoria.MC0014") && l.msg.contains("\"appVersion\":\"41\",\"location\":\"06\"");
        }
        assertTrue(asked);
    }

    @Test
    public void pageActionsMoveBetweenScreens() {
        // closeType 4 and 9 are both refused with 1000.
        assertEquals("1000", error("closePage", "{\"closeType\":4}"));
        assertEquals("1000", error("closePage", "{\"closeType\":9}"));
        // peekPage answers -1 for a URL that is not open and 0 for the page opened by openPage.
        assertEquals("-1", answer("peekPage", "{\"url\":\"https://bank.example/b.html\"}").getString("pageIndex"));
        assertEquals("0", answer("peekPage", "{\"url\":\"https://bank.example/a.html\"}").getString("pageIndex"));
        assertEquals("0", error("clearHistory", "{}"));

        // changePassword starts the native ChangePasswordActivity from the page.
        call("changePassword", "{}");
        assertEquals(ChangePasswordActivity.class.getName(), shadowOf(page.get()).getNextStartedActivity().getComponent().getClassName());

        List<JSONObject> typed = call("showNativeTextField", "{\"placeholder\":\"说点什么\"}");
        Dialog input = dialog();
        ((EditText) input.findViewById(com.mobile.mbank.launcher.R.id.et_input_message)).setText("很好用");
        // Clicking send answers with the text typed into the native field.
        input.findViewById(com.mobile.mbank.launcher.R.id.btn_input_send).performClick();
        assertEquals("很好用", typed.get(0).getString("text"));

        // closeToHomePage answers true and finishes the page.
        assertEquals(Boolean.TRUE, answer("closeToHomePage", "{\"tabTag\":\"credit\"}").getBoolean("result"));
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void goingHomeClosesThePagesAndOpensTheMainScreen() {
        // gotoHome finishes the page and starts IndexActivity_.
        call("gotoHome", "{}");
        assertTrue(page.get().isFinishing());
        assertEquals(IndexActivity_.class.getName(), shadowOf(page.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void photoPickerAnswersWithTheImage() throws Exception {
        List<JSONObject> photo = call("showCameraImagePicker", "{}");
        // Permissions are granted after the popup opens and before the album choice is clicked.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(clickText(popup().getContentView(), "从相册选择"));
        // Picking from the album starts ACTION_GET_CONTENT for a result; other queued starts are
        // skipped.
        Intent pick = startedForResult(i -> Intent.ACTION_GET_CONTENT.equals(i.getAction()));
        File jpeg = new File(app.getCacheDir(), "album.jpg");
        // A 64×48 image compressed as JPEG at quality 90 into the cache dir is the picked file.
        Bitmap bmp = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Handing the file URI back as the page's result makes the action answer 0 with a base64
        // data URL, data:image/….
        shadowOf(page.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        assertEquals("0", photo.get(0).getString("error"));
        assertTrue(photo.get(0).getJSONArray("imgBase64Data").getString(0).startsWith("data:image/"));
    }

    @Test
    public void contactListAnswersWithTheChosenContacts() throws Exception {
        // Registers the Contacts provider below under the contacts authority, so the address
        // screen reads its three rows.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Without maxSeletedNum the action is refused with 1000.
        assertEquals("1000", error("showContactList", "{}"));
        // At most two contacts can be chosen, and 张三 is passed in contactList.
        List<JSONObject> chosen = call("showContactList", "{\"maxSeletedNum\":\"2\",\"contactList\":[{\"name\":\"张三\",\"phone\":\"13800000001\"}]}");
        Intent pick = startedForResult(i -> i.getComponent() != null && i.getComponent().getClassName().equals(AddressActivity_.class.getName()));
        // The address screen is built from the intent the page started and made visible.
        ActivityController<AddressActivity_> list = Robolectric.buildActivity(AddressActivity_.class, pick).setup().visible();
        RecyclerView rows = list.get().findViewById(com.mobile.mbank.launcher.R.id.rv_address_contacts);
        // The list is measured and laid out by hand at 480×800, so view holders exist to be
        // clicked.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        // Three rows, one for each row of the provider.
        assertEquals(3, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // After the second click the toast for the two-contact limit shows. The confirmed result
        // still lists 张三 and 李四.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("最多可选择2个联系人", ShadowToast.getTextOfLatestToast());
        list.get().findViewById(com.mobile.mbank.launcher.R.id.tv_address_confirm).performClick();
        // The address screen's own result code and intent are handed to the page as its activity
        // result.
        shadowOf(page.get()).receiveResult(pick, shadowOf(list.get()).getResultCode(), shadowOf(list.get()).getResultIntent());
        JSONArray data = chosen.get(0).getJSONArray("data");
        assertEquals("张三 13800000001, 李四 13900000002", data.getJSONObject(0).getString("name") + " " + data.getJSONObject(0).getString("phone")
                + ", " + data.getJSONObject(1).getString("name") + " " + data.getJSONObject(1).getString("phone"));
    }

    /** The phone's contacts: three people. */
    public static class Contacts extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Every query, whatever its arguments, returns the same three rows with name, number and a
         * sort_key column.
         */
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER, "sort_key"});
            // This row's number has spaces; the other two are plain digits.
            c.addRow(new Object[]{"王五", "139 0000 0003", "W"});
            c.addRow(new Object[]{"张三", "13800000001", "Z"});
            c.addRow(new Object[]{"李四", "13900000002", "L"});
            return c;
        }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public String getType(Uri uri) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The screen the page started for a result once the gateway's answer has come. */
    private Intent startedAfterAnswer(Class<?> screen) throws Exception {
        // Matches only a start for the given screen class. Other starts queued before it are taken
        // off and skipped.
        return startedForResult(i -> i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName()));
    }

    /** Business: the bank list (MP5042) searched by pinyin, the area picker (MP6021) and the city picker (MP5726) answer with the choice; navigation needs a map app. */
    @Test
    public void businessPickersAnswerWithTheChoice() throws Exception {
        List<JSONObject> bank = call("openBankList", "{}");
        // openBankList starts SearchBankListActivity_ for a result.
        Intent list = startedForResult(i -> i.getComponent().getClassName().equals(SearchBankListActivity_.class.getName()));
        ActivityController<SearchBankListActivity_> c = Robolectric.buildActivity(SearchBankListActivity_.class, list).setup();
        ListView rows = c.get().findViewById(com.mobile.mbank.launcher.R.id.lv_bank_list);
        // The list fills after the screen is set up, so three banks are polled for before
        // searching.
        waitFor(() -> rows.getAdapter().getCount() == 3);
        ((EditText) c.get().findViewById(com.mobile.mbank.launcher.R.id.et_bank_search)).setText("zhao");
        assertEquals(1, rows.getAdapter().getCount());
        // Clicking the only row sets the screen's result. Handed back to the page, it answers with
        // that bank's unionBankNo.
        rows.performItemClick(null, 0, 0);
        shadowOf(page.get()).receiveResult(list, shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
        assertEquals("308584000013", bank.get(0).getString("unionBankNo"));

        // areaType 1 with areaMax 2 starts AreaActivity with three cities in cityList.
        List<JSONObject> area = call("pushCityListView", "{\"areaType\":1,\"areaMax\":\"2\"}");
        Intent areas = startedAfterAnswer(AreaActivity.class);
        assertEquals(3, areas.getParcelableArrayListExtra("cityList").size());
        // Result code 1001 with two area names: the answer lists them in the same order.
        shadowOf(page.get()).receiveResult(areas, 1001, new Intent().putStringArrayListExtra("selectedAreaList",
                new java.util.ArrayList<>(java.util.Arrays.asList("东城区", "西城区"))));
        assertEquals("[\"东城区\",\"西城区\"]", area.get(0).getJSONArray("selectedAreaList").toJSONString());
        // An empty areaMax is refused with 1000.
        assertEquals("1000", error("pushCityListView", "{\"areaType\":1,\"areaMax\":\"\"}"));

        // areaType 3 starts CityActivity_. Its result's cityName and cityId come back in the
        // answer.
        List<JSONObject> city = call("pushCityListView", "{\"areaType\":3,\"areaMax\":\"1\"}");
        Intent cities = startedAfterAnswer(CityActivity_.class);
        assertEquals(3, cities.getParcelableArrayListExtra("cityList").size());
        shadowOf(page.get()).receiveResult(cities, 1001, new Intent().putExtra("cityName", "杭州市").putExtra("cityId", "100300"));
        assertEquals("杭州市 100300", city.get(0).getString("cityName") + " " + city.get(0).getString("cityId"));

        // With both coordinates the action answers 4000; without latitude it is refused with 1000.
        assertEquals("4000", error("openNavigationApp", "{\"longitude\":\"120.1552\",\"latitude\":\"30.2741\"}"));
        assertEquals("1000", error("openNavigationApp", "{\"longitude\":\"120.1552\"}"));
    }

    /** Storage and memory caches give back what a page stored; a key is required, an unknown one is an error in storage. */
    @Test
    public void cachesGiveBackWhatThePageStored() {
        assertEquals("0", error("setStorageCache", "{\"key\":\"favourite\",\"data\":{\"fund\":\"F001\"}}"));
        assertEquals("F001", answer("getStorageCache", "{\"key\":\"favourite\"}").getJSONObject("data").getString("fund"));
        // In the storage cache an unknown key answers 3000. In the memory cache an unknown key
        // answers with no data key.
        assertEquals("3000", error("getStorageCache", "{\"key\":\"never-set\"}"));
        // A store without a key is refused with 1000.
        assertEquals("1000", error("setStorageCache", "{\"data\":{}}"));
        assertEquals("0", error("setMemoryCache", "{\"key\":\"draft\",\"data\":{\"amount\":\"100.00\"}}"));
        assertEquals("100.00", answer("getMemoryCache", "{\"key\":\"draft\"}").getJSONObject("data").getString("amount"));
        assertFalse(answer("getMemoryCache", "{\"key\":\"never-set\"}").containsKey("data"));
    }

    /** Scan, face and card OCR reach the services of assets/metainfo/ocr.xml: a scan left with back is cancelled, no face fails the liveness check, card OCR stops at its licence. */
    @Test
    public void cameraPluginsReachTheirServices() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        List<JSONObject> scan = call("openQRCodeScanner", "{}");
        // The scanner screen is built from the intent the page started and left with back, which
        // answers 2000.
        Robolectric.buildActivity(CustomScanActivity.class, shadowOf(page.get()).getNextStartedActivity()).setup().get().onBackPressed();
        assertEquals("2000", scan.get(0).getString("error"));

        List<JSONObject> face = call("openFaceRecognition", "{\"idcard_name\":\"王小明\",\"idcard_number\":\"330106199001051234\"}");
        // Up to 100 rounds of 100 ms looper time plus 10 ms real time, until the face check
        // answers; with no face it answers 3000.
        for (int i = 0; i < 100 && face.isEmpty(); i++) {
            idle(100); // the liveness engine looks for a second
            Thread.sleep(10);
        }
        assertEquals("3000", face.get(0).getString("error"));

        // Card OCR neither answers nor starts a screen.
        assertTrue(call("showOCRBankCard", "{}").isEmpty());
        assertEquals(null, shadowOf(page.get()).getNextStartedActivity());
    }

    /** Each scan answers the call that opened it, the second as the first. */
    @Test
    public void eachScanAnswersItsOwnCall() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Run twice: the second scan must answer its own call's list exactly once, just as the
        // first did.
        for (int i = 0; i < 2; i++) {
            List<JSONObject> scan = call("openQRCodeScanner", "{}");
            Robolectric.buildActivity(CustomScanActivity.class, shadowOf(page.get()).getNextStartedActivity()).setup().get().onBackPressed();
            assertEquals(1, scan.size());
            assertEquals("2000", scan.get(0).getString("error"));
        }
    }

    /** startkefu opens the smart service's list of services. */
    @Test
    public void customerServiceOpensTheSmartService() {
        // The start is read from the application's queue, not the page's.
        call("startkefu", "{}");
        assertEquals(ServiceListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
