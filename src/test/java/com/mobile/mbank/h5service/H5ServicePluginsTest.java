/*
 * Sends each JSAPI action through an opened page's bridge with call. It checks the answers the
 * page gets and the effects on the page stack, title bar, network, other apps and system settings.
 * open starts an online page and returns its controller. call returns the list the bridge answers
 * into; asynchronous actions fill it later, so those tests use waitFor. In the answers, "0" means
 * success, "1000" answers an action whose parameters are missing or refused, and other codes
 * report failures of the action itself.
 */
package com.mobile.mbank.h5service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.graphics.drawable.ColorDrawable;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.mobile.mbank.h5service.pipeline.PresetAmrPipeline;
import com.mobile.mbank.h5service.view.H5TitleViewImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The six JSAPI plugins of the H5 service, each action sent through a page's bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class H5ServicePluginsTest extends H5TestSupport {

    /**
     * Each open stacks a new H5 activity, so tests can close pages relative to one another.
     */
    private ActivityController<H5Activity> open(String url) {
        h5.startH5Page(app, "02", url, false);
        return openedPage();
    }

    /**
     * Fails unless exactly one answer arrived and prints the answers, so an action that answers
     * twice or not at all is caught.
     */
    private static String error(List<JSONObject> answers) {
        assertEquals(String.valueOf(answers), 1, answers.size());
        return answers.get(0).getString("error");
    }

    /** Page stack: closeTo goes back to a page and hands it the data on resume; closeOther, closeAll. */
    @Test
    public void pageStackCloses() {
        ActivityController<H5Activity> a = open("https://bank.example/a.html");
        ActivityController<H5Activity> b = open("https://bank.example/b.html");
        ActivityController<H5Activity> c = open("https://bank.example/c.html");
        // closeTo sent from c finishes every page above a, both b and c, and keeps a; the data is
        // held until a resumes.
        call(c, "closeTo", "{\"url\":\"https://bank.example/a.html\",\"data\":{\"from\":\"c\"}}");
        assertTrue(b.get().isFinishing() && c.get().isFinishing());
        assertFalse(a.get().isFinishing());
        // The finished pages are destroyed and a is paused and resumed, as on a real return. Only
        // then is the data handed to the web side, which the bridge logs as a resume event under
        // "H5Bridge".
        b.destroy();
        c.destroy();
        a.pause().resume();
        boolean handed = false;
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("H5Bridge")) {
            handed |= l.msg.equals("to web resume {\"data\":{\"from\":\"c\"}}");
        }
        assertTrue(handed);

        ActivityController<H5Activity> d = open("https://bank.example/d.html");
        // closeOther sent from a finishes d, the only other live page, and answers result true;
        // closeAll then finishes a itself.
        assertEquals(Boolean.TRUE, call(a, "closeOther", "{}").get(0).getBoolean("result"));
        assertTrue(d.get().isFinishing());
        assertFalse(a.get().isFinishing());
        assertEquals(Boolean.TRUE, call(a, "closeAll", "{}").get(0).getBoolean("result"));
        assertTrue(a.get().isFinishing());
    }

    /** closeTo whose url matches no open page closes none. */
    @Test
    public void closeToWithoutAMatchClosesNoPage() {
        ActivityController<H5Activity> a = open("https://bank.example/a.html");
        ActivityController<H5Activity> b = open("https://bank.example/b.html");
        // No open page matches the url, so both pages stay open.
        call(b, "closeTo", "{\"url\":\"https://bank.example/none.html\"}");
        assertFalse(a.get().isFinishing());
        assertFalse(b.get().isFinishing());
    }

    /** Title bar: middle title, right menu (clicks answer through the kept bridge), left menu, colour, status bar style. */
    @Test
    public void titleBarFollowsThePage() {
        ActivityController<H5Activity> p = open("https://bank.example/a.html");
        H5TitleViewImpl title = (H5TitleViewImpl) page(p).getH5TitleBar();
        assertEquals("0", error(call(p, "setMiddleTitle", "{\"title\":\"我的账户\",\"color\":\"#FF0000\"}")));
        assertEquals("我的账户", title.getMainTitleView().getText().toString());
        // The colour string becomes an opaque ARGB int: #FF0000 is read as 0xFFFF0000.
        assertEquals(0xFFFF0000, title.getMainTitleView().getCurrentTextColor());

        // The list keeps receiving answers after the call, one per menu click carrying the menu's
        // index, because the bridge is kept for later clicks: the text menu answers index 0 and
        // the icon menu index 1.
        List<JSONObject> clicks = call(p, "setRightMenu", "{\"menus\":[{\"text\":\"分享\"},{\"icontype\":\"more_white\"}]}");
        assertEquals("分享", title.btText1.getText().toString());
        assertEquals(View.VISIBLE, title.btIcon.getVisibility());
        title.btText1.performClick();
        title.btIcon.performClick();
        assertEquals("[0, 1]", "[" + clicks.get(0).getString("index") + ", " + clicks.get(1).getString("index") + "]");

        // setLeftMenu with overrideClick answers 1000, while showLeftMenu with show false answers
        // 0 and hides the back button.
        assertEquals("1000", error(call(p, "setLeftMenu", "{\"overrideClick\":true}")));
        assertEquals("0", error(call(p, "showLeftMenu", "{\"show\":false}")));
        View back = title.getContentView().findViewById(R.id.h5_tv_nav_back);
        assertEquals(View.GONE, back.getVisibility());
        // the launcher's common plugin, registered first, answers these two; the container colours the bar
        assertEquals("1000", error(call(p, "setTitleBarColor", "{\"color\":\"#00FF00\"}")));
        // The six-digit #00FF00 answers 1000, while the eight-digit ARGB #FF00FF00 answers 0 and
        // the bar's background becomes opaque green.
        assertEquals("0", error(call(p, "setTitleBarColor", "{\"color\":\"#FF00FF00\"}")));
        View bar = title.getContentView().findViewById(R.id.h5_rl_title_bar);
        assertEquals(0xFF00FF00, ((ColorDrawable) bar.getBackground()).getColor());
        assertEquals("0", error(call(p, "setStatusBarStyle", "{\"style\":\"-1\"}")));
    }

    /** httpRequest: GET gives the server's text, POST sends the data, a missing method or a failed request is an error. */
    @Test
    public void httpRequestReachesTheServer() throws Exception {
        // serve starts a local server answering the path with the given type and bytes, and base
        // is that server's address.
        String base = serve("/api/rate", "application/json", "{\"rate\":\"3.85\"}".getBytes(StandardCharsets.UTF_8));
        ActivityController<H5Activity> p = open("https://bank.example/a.html");
        // Headers are given as a list of one-key objects, and the method is accepted in lower
        // case.
        List<JSONObject> get = call(p, "httpRequest", "{\"url\":\"" + base + "/api/rate\",\"method\":\"get\","
                + "\"headers\":[{\"X-Channel\":\"h5\"}]}");
        waitFor(() -> !get.isEmpty());
        assertEquals("0", get.get(0).getString("error"));
        assertEquals("{\"rate\":\"3.85\"}", get.get(0).getString("data"));
        List<JSONObject> post = call(p, "httpRequest", "{\"url\":\"" + base + "/api/rate\",\"method\":\"POST\",\"data\":{\"term\":12}}");
        waitFor(() -> !post.isEmpty());
        // For POST, the answer's data is the JSON that was sent, {"term":12}.
        assertEquals("{\"term\":12}", post.get(0).getString("data"));
        // A POST without data still succeeds.
        List<JSONObject> noData = call(p, "httpRequest", "{\"url\":\"" + base + "/api/rate\",\"method\":\"POST\"}");
        waitFor(() -> !noData.isEmpty());
        assertEquals("0", noData.get(0).getString("error"));
        // Without a method the action answers 1000 at once, before any request, so there is
        // nothing to wait for.
        assertEquals("1000", error(call(p, "httpRequest", "{\"url\":\"" + base + "/api/rate\"}")));
        // A path the server does not know gives 5000 once the request fails.
        List<JSONObject> missing = call(p, "httpRequest", "{\"url\":\"" + base + "/api/none\",\"method\":\"GET\"}");
        waitFor(() -> !missing.isEmpty());
        assertEquals("5000", missing.get(0).getString("error"));
    }

    /** downloadPdf: the file comes back in base64; no url, or a file the server lacks, is an error. */
    @Test
    public void pdfDownloadsFromTheServer() throws Exception {
        // The bytes are ASCII, so the decoded answer can be compared as text.
        byte[] pdf = "%PDF-1.4 statement".getBytes(StandardCharsets.US_ASCII);
        String base = serve("/files/statement.pdf", "application/pdf", pdf);
        ActivityController<H5Activity> p = open("https://bank.example/a.html");
        List<JSONObject> ok = call(p, "downloadPdf", "{\"url\":\"" + base + "/files/statement.pdf\"}");
        waitFor(() -> !ok.isEmpty());
        assertEquals("0", ok.get(0).getString("error"));
        // data is the Base64 of the file's bytes; DEFAULT decoding also accepts line breaks.
        assertEquals("%PDF-1.4 statement", new String(Base64.decode(ok.get(0).getString("data"), Base64.DEFAULT), StandardCharsets.US_ASCII));
        // With no url the action answers 1000 at once; a file the server lacks gives 3000 after
        // the request.
        assertEquals("1000", error(call(p, "downloadPdf", "{}")));
        List<JSONObject> missing = call(p, "downloadPdf", "{\"url\":\"" + base + "/files/none.pdf\"}");
        waitFor(() -> !missing.isEmpty());
        assertEquals("3000", missing.get(0).getString("error"));
    }

    /** openMiniApp opens the mini app's page; without miniAppId it is an error. */
    @Test
    public void miniAppOpensFromAPage() {
        new PresetAmrPipeline().run();
        ActivityController<H5Activity> p = open("https://bank.example/a.html");
        assertEquals("1000", error(call(p, "openMiniApp", "{}")));
        // A valid id gets no answer on the bridge; instead a page opens carrying the mini app's
        // id.
        assertTrue(call(p, "openMiniApp", "{\"miniAppId\":\"2019121610480001\"}").isEmpty());
        assertEquals("2019121610480001", page(openedPage()).getParams().getString("appId"));
    }

    /** openNativeWebBrowser on a phone with no browser: the page is told it failed. */
    @Test
    public void browserMissingIsReported() {
        ActivityController<H5Activity> p = open("https://bank.example/a.html");
        // With activity checks on, starting an intent that no activity resolves throws, as on a
        // phone without a browser, and the plugin answers 4000.
        shadowOf(app).checkActivities(true);
        assertEquals("4000", error(call(p, "openNativeWebBrowser", "{\"url\":\"https://bank.example/\"}")));
    }

    /** Native abilities: apps, Apple Pay, mail, phone, browser, GPS, calendar, brightness. */
    @Test
    public void nativeAbilitiesAnswer() {
        ActivityController<H5Activity> p = open("https://bank.example/a.html");
        // The app's own package counts as installed, an unknown package cannot be started and
        // gives 5000, and availableApplePay answers result false.
        JSONObject installed = call(p, "isInstallApp", "{\"packageName\":\"" + app.getPackageName() + "\"}").get(0);
        assertEquals(Boolean.TRUE, installed.getBoolean("installed"));
        assertEquals("5000", error(call(p, "startOtherApp", "{\"packageName\":\"com.example.none\"}")));
        assertEquals(Boolean.FALSE, call(p, "availableApplePay", "{}").get(0).getBoolean("result"));

        // sendMail opens a chooser wrapping a mail intent with the subject; it succeeds both with
        // an empty cc list and with none.
        assertEquals("0", error(call(p, "sendMail", "{\"subject\":\"对账单\",\"toRecipients\":[\"a@bank.example\"],\"ccRecipients\":[]}")));
        Intent mail = shadowOf(p.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        assertEquals("对账单", mail.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("0", error(call(p, "sendMail", "{\"subject\":\"对账单\",\"toRecipients\":[\"a@bank.example\"]}")));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(p.get()).getNextStartedActivity().getAction());

        // The permissions are granted so that the phone and calendar actions below do not stop at
        // a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Dialing starts an intent whose data is "tel:" plus the number, while a call without
        // phoneNumber answers 1000.
        assertEquals("0", error(call(p, "callPhoneNumber", "{\"phoneNumber\":\"95555\"}")));
        assertEquals("tel:95555", shadowOf(p.get()).getNextStartedActivity().getDataString());
        assertEquals("1000", error(call(p, "callPhoneNumber", "{}")));
        assertEquals("0", error(call(p, "openNativeWebBrowser", "{\"url\":\"https://bank.example/\"}")));
        assertEquals(Intent.ACTION_VIEW, shadowOf(p.get()).getNextStartedActivity().getAction());
        // Only the presence of the availableGPS key is checked, since its value depends on the
        // device state.
        assertTrue(call(p, "availableGPS", "{}").get(0).containsKey("availableGPS"));

        // Registers the provider declared below under the calendar authority, so the plugin's
        // inserts land in its rows.
        Calendar calendar = Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
        // The start and end are epoch milliseconds one hour apart. With hasAlarm 1 and
        // previousMinutes 30, the event is inserted first and its reminder second, so row 0 holds
        // the title and row 1 the 30 minutes. The same call without previousMinutes answers 1000.
        assertEquals("0", error(call(p, "addCalendarReminder", "{\"title\":\"还款日\",\"dtStart\":1767225600000,"
                + "\"dtEnd\":1767229200000,\"hasAlarm\":1,\"previousMinutes\":30}")));
        assertEquals("还款日", calendar.rows.get(0).getAsString(CalendarContract.Events.TITLE));
        assertEquals(30, (int) calendar.rows.get(1).getAsInteger(CalendarContract.Reminders.MINUTES));
        assertEquals("1000", error(call(p, "addCalendarReminder", "{\"title\":\"还款日\",\"dtStart\":1767225600000,"
                + "\"dtEnd\":1767229200000,\"hasAlarm\":1}")));

        // A brightParams of 0.3 sets the window brightness to 0.3, while a call without it answers
        // 1000.
        assertEquals("0", error(call(p, "setBrightness", "{\"brightParams\":0.3}")));
        assertEquals(0.3f, p.get().getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals("1000", error(call(p, "setBrightness", "{}")));
        // A system brightness is stored first. recoverBrightness then puts the window back to
        // BRIGHTNESS_OVERRIDE_NONE, so the system setting applies again.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
        assertEquals("0", error(call(p, "recoverBrightness", "{}")));
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, p.get().getWindow().getAttributes().screenBrightness, 0.001f);
    }

    /** The phone's calendar: one account; events and reminders are kept in order. */
    public static class Calendar extends ContentProvider {
        /**
         * Every inserted row, in the order the inserts came.
         */
        final List<ContentValues> rows = new ArrayList<>();

        public boolean onCreate() { return true; }
        /**
         * Any query returns one calendar with id 7, so the plugin finds exactly one account to
         * insert into.
         */
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{CalendarContract.Calendars._ID});
            c.addRow(new Object[]{7L});
            return c;
        }
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // Each insert returns its 1-based position as its id: the event gets 1 and the
            // reminder 2.
            return ContentUris.withAppendedId(uri, rows.size());
        }
        public String getType(Uri uri) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
