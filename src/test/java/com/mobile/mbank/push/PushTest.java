/*
 * Tests push handling on a plain Application, set up by host() as the host app would. start() runs
 * the start pipelines, feeds every service intent they started to PushMsgService, and checks that
 * the token is the device id. deliver() sends a message intent the same way the push channel does,
 * and notifications() and logged() read what came of it. PushMsgService.mAdToken is static, so
 * host() clears it before each test.
 */
package com.mobile.mbank.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.alipay.pushsdk.content.AliPushRcvService;
import com.mobile.mbank.common.api.service.PushBizService;
import com.mobile.mbank.launcher.presenter.PreviewPresenter;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.ut.device.UTDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

/** Push: the token at start, messages to the notification bar and the top H5 page, binding. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushTest {
    /**
     * A message with a title, content and link, as the push channel delivers it.
     */
    private static final String MESSAGE = "{\"title\":\"工资到账\",\"content\":\"5000.00元\",\"url\":\"https://bank.example/msg\"}";
    private final Application app = RuntimeEnvironment.getApplication();

    /** What the host Application does at start (a new process: no token yet). */
    @Before
    public void host() {
        MicroApplicationContext.init(app);
        new LauncherApplicationAgent().attach(app);
        // An empty token is the new-process state; start() expects the token to be the device id
        // afterwards.
        PushMsgService.mAdToken = "";
    }

    /** The app's start (pipelines after the launcher activity): the push service gets its token. */
    private void start() throws Exception {
        MicroApplicationContext.get().runPipelines();
        // Waits up to 100 × 20 ms, that is 2 s, for the pipelines to start a service.
        for (int i = 0; i < 100 && shadowOf(app).peekNextStartedService() == null; i++) {
            Thread.sleep(20);
        }
        runServices();
        assertEquals(UTDevice.getUtdid(app), PushMsgService.mAdToken);
    }

    private void runServices() {
        // Each started service intent goes to a fresh PushMsgService through create and
        // startCommand. Idling the main looper afterwards runs the work those commands posted.
        for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
            Robolectric.buildService(PushMsgService.class, s).create().startCommand(0, 1);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A message as the push channel hands it to the app. */
    private void deliver(String value, boolean clicked) {
        // Same action and extras as the push channel's receive service uses; clicked says whether
        // the user has already tapped it.
        app.startService(new Intent(AliPushRcvService.ACTION_MESSAGE).setClass(app, PushMsgService.class)
                .putExtra(AliPushRcvService.EXTRA_KEY, "msg1").putExtra(AliPushRcvService.EXTRA_VALUE, value)
                .putExtra(AliPushRcvService.EXTRA_CLICKED, clicked));
        runServices();
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * True when one line under the tag contains every part; with no parts, any line of the tag
     * matches.
     */
    private static boolean logged(String tag, String... parts) {
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag(tag)) {
            boolean all = true;
            for (String p : parts) {
                all &= l.msg.contains(p);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void messageIsNotifiedSentToThePageAndItsTapOpensItsPage() throws Exception {
        start();
        // Opens a blank H5 page and sets it up, so there is a top page for the message to be
        // forwarded to.
        MPNebula.startUrl("about:blank", null);
        Robolectric.buildActivity(H5Activity.class, shadowOf(app).getNextStartedActivity()).setup();

        deliver(MESSAGE, false);
        List<Notification> shown = notifications().getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("工资到账", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        // The H5Bridge log shows the message content sent to the web page.
        assertTrue(logged("H5Bridge", "to web tuisong", "5000.00元"));

        // Tapping the notification starts the H5 page with the message link in its params, and
        // then the transparent jump activity, in that order.
        shown.get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals("https://bank.example/msg", page.getBundleExtra(H5Activity.EXTRA_PARAMS).getString("url"));
        Intent jump = shadowOf(app).getNextStartedActivity();
        assertEquals(TransparentForPushJumpActivity.class.getName(), jump.getComponent().getClassName());

        // a message without a link opens nothing
        app.getSystemService(NotificationManager.class).cancelAll();
        deliver("{\"title\":\"提醒\"}", false);
        notifications().getAllNotifications().get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // A message without a URL starts only the jump activity, and nothing after it.
        assertEquals(TransparentForPushJumpActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void clickedMessageOpensItsLinkAndEmptyOneIsDropped() throws Exception {
        // A message already clicked opens its link directly as the intent data and posts no
        // notification.
        deliver(MESSAGE, true);
        assertEquals(0, notifications().size());
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals("https://bank.example/msg", link.getDataString());

        // An empty value is dropped: no notification and no activity.
        deliver("", false);
        assertEquals(0, notifications().size());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void bindUnbindAndTokenReportReachThePushServer() throws Exception {
        start();
        String token = PushMsgService.mAdToken;
        new PreviewPresenter().bindPush("10001");
        new PreviewPresenter().unBindPush("10001");
        PushBizService service = MicroApplicationContext.get().findServiceByInterface(PushBizService.class.getName());
        assertNotNull(service);
        service.doReportToken();
        // Waits up to 200 × 20 ms, that is 4 s, for three PushManager log lines.
        for (int i = 0; i < 200 && ShadowLog.getLogsForTag("PushManager").size() < 3; i++) {
            Thread.sleep(20);
        }
        assertTrue(logged("PushManager", "report code:100"));
        // The bind and unbind requests carry the user id and the token from start().
        assertTrue(logged("Gateway", "mpaas.push.bind", "10001", token));
        assertTrue(logged("Gateway", "mpaas.push.unbind", "10001", token));
        assertTrue(logged("Gateway", "mpaas.push.report", "\"osType\":2"));
    }
}
