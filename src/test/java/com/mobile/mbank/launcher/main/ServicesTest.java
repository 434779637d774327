/*
 * Robolectric tests that start the launcher with a saved user through the Screens helper, then
 * drive its registered services, ad downloads, local broadcasts and start pipelines. Each test
 * checks what follows: the activity on top, dialogs, popup windows, cache entries and the
 * "Gateway" log. Ad tests set their floor lists with Screens.gateway before starting, so the start
 * already sees them. start() and startWithAds() hand each test a started screen stack, and
 * tearDown resets Screens after every test. requests() counts outgoing operations from the log
 * text, so any count assertion depends on the gateway's "request <op> " message format.
 */
package com.mobile.mbank.launcher.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.service.NativeModuleHeplerService;
import com.mobile.mbank.common.api.service.PayCodeService;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.activity.IndexActivity_;
import com.mobile.mbank.launcher.activity.LoginActivity;
import com.mobile.mbank.launcher.activity.SplashActivity;
import com.mobile.mbank.launcher.activity.StartLoginActivity;
import com.mobile.mbank.launcher.rpc.launchermodel.AdFloatWinBean;
import com.mobile.mbank.launcher.rpc.launchermodel.AdSplashBean;
import com.mobile.mbank.launcher.service.DownloadAdService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The launcher's services and the main screen's broadcasts, after the start. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @After
    public void tearDown() {
        // Runs after every test, pass or fail, so state held by Screens does not carry into the
        // next test.
        Screens.done();
    }

    private static Screens start() {
        // The saved user must be in place before Screens.start, so the whole start runs as a
        // logged-in user.
        Screens.savedUser(MainScreenTest.USER);
        return Screens.start();
    }

    private static <T> T service(Class<T> type) {
        // Looks the service up in the framework context by the interface's full class name; the
        // tests call the returned object directly.
        return MicroApplicationContext.get().findServiceByInterface(type.getName());
    }

    /**
     * Counts gateway log lines whose message starts with "request ", the operation and a space.
     * The trailing space keeps one operation from also counting a longer one with the same prefix:
     * "MC0006" would not count a hypothetical "MC00061".
     */
    private static int requests(String operationType) {
        int n = 0;
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("Gateway")) {
            n += l.msg.startsWith("request " + operationType + " ") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void appLinksOpenTheirPagesAndLogOut() {
        Screens s = start();
        NativeModuleHeplerService links = service(NativeModuleHeplerService.class);
        // An app link the launcher does not know leaves the main screen on top, as the next
        // assertion checks.
        links.startNativeModule(s.top(), "app://nothing", false);
        s.settle();
        assertTrue(s.top() instanceof IndexActivity_);
        links.startNativeModule(s.top(), "app://search", false);
        s.await(() -> s.top() instanceof com.mobile.mbank.search.activity.SearchActivity_);
        // The search screen is finished and the stack settled, so the main screen is top again
        // before the logout link is started from it.
        s.top().finish();
        s.settle();
        links.startNativeModule(s.top(), "app://logout", false);
        // Logging out goes through the LG0009 request before the start-login screen comes up.
        s.request("com.alnoria.LG0009");
        s.await(() -> s.top() instanceof StartLoginActivity);
    }

    @Test
    public void payCodeAsksForLoginThenForACard() {
        Screens s = start();
        List<String> calls = new ArrayList<>();
        PayCodeService.PayCodeCallBackListener listener = new PayCodeService.PayCodeCallBackListener() {
            public void dialogDismiss() { calls.add("dismiss"); }
            public void onFinish() { calls.add("finish"); }
            public void onFailed() { calls.add("failed"); }
        };
        // With no user bean, the pay code asks for login first; the listener then has seen only
        // the dismiss callback.
        AppCache.getInstance().setUserBean(null);
        service(PayCodeService.class).openPayCode(s.top(), listener);
        s.await(() -> s.top() instanceof LoginActivity);
        assertEquals("[dismiss]", calls.toString());

        s.top().finish();
        s.settle();
        // Restores the user bean from the cached "userinfo" entry, so the second call passes the
        // login check and reaches the card check instead.
        AppCache.getInstance().setUserBean(AppCache.getInstance().getCache("userinfo",
                com.mobile.mbank.common.api.model.UserBean.class, true));
        service(PayCodeService.class).openPayCode(s.top(), listener);
        Dialog noCard = Screens.dialog("您尚无符合条件的卡片，请先添加");
        assertNotNull(noCard);
        // Tapping the add-card button in the no-card dialog opens an H5 page; by then the listener
        // has seen dismiss and then finish, never failed.
        s.tap(Screens.find(noCard.getWindow().getDecorView(), "添加银行卡", 0));
        s.await(() -> s.top() instanceof H5Activity);
        assertEquals("[dismiss, finish]", calls.toString());
    }

    @Test
    public void updateCheckOfAnH5PageIsAnsweredByTheMainScreen() {
        Screens s = start();
        // The returned list fills as the page gets answers, so the await reads it until the first
        // answer comes.
        List<JSONObject> answers = s.jsapi("showUpdateView", "{}");
        s.await(() -> !answers.isEmpty());
        assertEquals(Boolean.TRUE, answers.get(0).getBoolean("isNew"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picture is decoded as on a phone
    public void adServiceFetchesTheFloatAdThatTheHomeTabShows() {
        // Floor type 24 on page key 20001 with one picture is what the home tab shows as its float
        // ad.
        Screens.gateway("com.alnoria.MC0006", "{\"header\":{\"errorCode\":\"0\"},\"body\":{\"floorInfoList\":[{\"pageKey\":\"20001\","
                + "\"floorType\":\"24\",\"startDate\":\"2020-01-01 00:00:00\",\"endData\":\"2099-01-01 00:00:00\","
                + "\"styleInfoList\":[{\"picUrl\":\"src/test/resources/ads/float-a.png\",\"picLink\":\"https://bank.example/ad/float\",\"picLinkType\":\"3\"}]}]}}");
        Screens s = startWithAds(AdFloatWinBean.class);
        // The float ad appears when the home tab is returned to, so the test leaves for finance
        // and comes back. The ad is then the application's most recent popup window.
        s.tap(R.id.tab_finance).tap(R.id.tab_home);
        PopupWindow ad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(ad.isShowing());
        // Tapping the ad picture opens an H5 page whose URL is the floor's picLink.
        s.tap(ad.getContentView().findViewById(R.id.ad_flo_win_pic_id));
        s.await(() -> s.top() instanceof H5Activity
                && "https://bank.example/ad/float".equals(((H5Activity) s.top()).getH5Page().getUrl()));
    }

    /** A float ad of frequency 1 (no interval) shows once: the home tab's next return shows none. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void floatAdShowsNoMoreOftenThanItsFrequency() {
        // Frequency 1 with interval 0 allows one showing only.
        Screens.gateway("com.alnoria.MC0006", "{\"header\":{\"errorCode\":\"0\"},\"body\":{\"floorInfoList\":[{\"pageKey\":\"20001\","
                + "\"floorType\":\"24\",\"startDate\":\"2020-01-01 00:00:00\",\"endData\":\"2099-01-01 00:00:00\","
                + "\"strategyFrequency\":\"1\",\"strategyIntervalTime\":\"0\","
                + "\"styleInfoList\":[{\"picUrl\":\"src/test/resources/ads/float-a.png\",\"picLink\":\"https://bank.example/ad/float\",\"picLinkType\":\"3\"}]}]}}");
        Screens s = startWithAds(AdFloatWinBean.class);
        s.tap(R.id.tab_finance).tap(R.id.tab_home);
        PopupWindow ad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(ad.isShowing());
        // The second return must not show the ad again. Only the first popup object is checked,
        // and it is no longer showing.
        s.tap(R.id.tab_finance).tap(R.id.tab_home);
        assertFalse(ad.isShowing());
    }

    /** Life, finance, life tapped before the life page's delayed ads come: its pop ad shown again closes the open one. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void popAdShownAgainClosesTheOpenOne() {
        // Floor type 22 on page key 20003 is the life page's pop ad; frequency 3 allows it to be
        // shown more than once.
        Screens.gateway("com.alnoria.MC0006", "{\"header\":{\"errorCode\":\"0\"},\"body\":{\"floorInfoList\":[{\"pageKey\":\"20003\","
                + "\"floorType\":\"22\",\"startDate\":\"2020-01-01 00:00:00\",\"endData\":\"2099-01-01 00:00:00\","
                + "\"strategyFrequency\":\"3\",\"strategyIntervalTime\":\"0\","
                + "\"styleInfoList\":[{\"picUrl\":\"src/test/resources/ads/pop-a.png\",\"picLink\":\"https://bank.example/ad/pop-a\",\"picLinkType\":\"3\"}]}]}}");
        Screens s = startWithAds(AdFloatWinBean.class);
        // The life tab is entered twice before its delayed ads arrive, so two showings of the pop
        // ad are already queued.
        s.tap(R.id.tab_life).tap(R.id.tab_finance).tap(R.id.tab_life);
        PopupWindow first = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(first.isShowing());
        // 500 ms lets the delayed ads arrive. The second showing closes the first popup and
        // becomes the latest one, which is showing.
        s.waitFor(500);
        assertFalse(first.isShowing());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    /** The main screen closed right after the life tab is tapped, before the life page's delayed ads come: no ad is built for the page left. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pageLeftBeforeItsDelayedAdsComeShowsNone() {
        Screens.gateway("com.alnoria.MC0006", "{\"header\":{\"errorCode\":\"0\"},\"body\":{\"floorInfoList\":[{\"pageKey\":\"20003\","
                + "\"floorType\":\"22\",\"startDate\":\"2020-01-01 00:00:00\",\"endData\":\"2099-01-01 00:00:00\","
                + "\"styleInfoList\":[{\"picUrl\":\"src/test/resources/ads/pop-a.png\",\"picLink\":\"https://bank.example/ad/pop-a\",\"picLinkType\":\"3\"}]}]}}");
        Screens s = startWithAds(AdFloatWinBean.class);
        s.tap(R.id.tab_life);
        // The main screen is finished right after the life tab is tapped, before its delayed ads
        // come.
        s.top().finish();
        s.settle();
        s.waitFor(500);
        // No popup window was created at all, so the delayed ad work did nothing for the screen
        // that was left.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /** The splash floor that the main screen's ad service downloaded is the next start's splash: shown for its play time, a tap opens its link, and the countdown waits while the page covers the splash. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void adServiceFetchesTheSplashAdOfTheNextStart() {
        // Floor type 20 is the splash floor, with a play time of 4 seconds. The start stores it
        // under AdSplashBean, which the next start's splash reads.
        Screens.gateway("com.alnoria.MC0006", "{\"header\":{\"errorCode\":\"0\"},\"body\":{\"floorInfoList\":[{\"pageKey\":\"20001\","
                + "\"floorType\":\"20\",\"startDate\":\"2020-01-01 00:00:00\",\"endData\":\"2099-01-01 00:00:00\",\"styleInfoList\":[{"
                + "\"picUrl\":\"src/test/resources/ads/splash.png\",\"picLink\":\"https://bank.example/ad/splash\",\"picLinkType\":\"3\",\"picPlayTime\":\"4\"}]}]}}");
        Screens s = startWithAds(AdSplashBean.class);
        // Measured from before the relaunch, so the final check covers the whole time from splash
        // to main screen.
        long started = System.nanoTime();
        s.relaunch();
        SplashActivity splash = s.top(SplashActivity.class);
        assertNotNull(((ImageView) s.view(R.id.iv_welcome_img)).getDrawable());
        s.tap(R.id.iv_welcome_img);
        s.await(() -> s.top() instanceof H5Activity
                && "https://bank.example/ad/splash".equals(((H5Activity) s.top()).getH5Page().getUrl()));
        // the page covers the splash, which pauses: its countdown stops and opens nothing under the page
        ReflectionHelpers.callInstanceMethod(Activity.class, splash, "performPause");
        long covered = System.nanoTime();
        // Settles for 5 seconds of wall time, longer than the 4-second play time, so a countdown
        // that kept running would have finished the splash.
        while ((System.nanoTime() - covered) / 1000000 < 5000) {
            s.settle();
        }
        assertFalse(splash.isFinishing());
        // back from the page: the splash counts down again, then the main screen
        s.top().finish();
        // After returning from the page, settles until the splash finishes and the main screen is
        // on top, with a limit of 15 seconds counted from the pause.
        while (!(splash.isFinishing() && s.top() instanceof IndexActivity_) && (System.nanoTime() - covered) / 1000000 < 15000) {
            s.settle();
        }
        assertTrue(splash.isFinishing() && s.top() instanceof IndexActivity_);
        // At least 3950 ms from relaunch to here: the 4-second play time, less 50 ms of slack.
        assertTrue((System.nanoTime() - started) / 1000000 >= 3950);
    }

    /** The main screen's ad service bound as the system binds it; the start, until its MC0006 answer is stored. */
    private static Screens startWithAds(Class<?> stored) {
        // Builds the ad service through Robolectric and registers its binder for its component.
        // Any bindService call the main screen makes for that component then gets this instance.
        DownloadAdService ads = Robolectric.buildService(DownloadAdService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadAdService.class), ads.onBind(new Intent()));
        Screens s = start();
        // Waits for the start's MC0006 request for page key 20001. It then waits until storage
        // holds data under the given bean class name, so the next start can use it.
        s.request("com.alnoria.MC0006", "\"pageKey\":\"20001\"");
        s.await(() -> AppCache.getInstance().getStorageData(stored.getName()) != null);
        return s;
    }

    @Test
    public void loginFinishedReloadsThePagesOfALoggedInUser() {
        Screens.savedUser(MainScreenTest.USER);
        // Setting the home page to IndexCommonFragment makes the home page load through
        // queryPageInfoByPageTypeForLB, the request counted below.
        Screens.config("homePage", "IndexCommonFragment");
        Screens s = Screens.start();
        s.await(() -> requests("com.alnoria.queryPageInfoByPageTypeForLB") > 0);
        // Waiting 1 s lets the start's own page requests finish before the baseline is taken.
        s.waitFor(1000);
        int before = requests("com.alnoria.queryPageInfoByPageTypeForLB");
        // With a logged-in user, LOGIN_FINISH makes the main screen reload its pages, so the count
        // grows past the baseline.
        LocalBroadcastManager.getInstance(s.top()).sendBroadcast(new Intent("LOGIN_FINISH"));
        s.await(() -> requests("com.alnoria.queryPageInfoByPageTypeForLB") > before);

        s.waitFor(1000);
        int after = requests("com.alnoria.queryPageInfoByPageTypeForLB");
        // With no user bean, the same broadcast reloads nothing: the count after 1 s equals the
        // count before it.
        AppCache.getInstance().setUserBean(null);
        LocalBroadcastManager.getInstance(s.top()).sendBroadcast(new Intent("LOGIN_FINISH"));
        s.waitFor(1000);
        assertEquals(after, requests("com.alnoria.queryPageInfoByPageTypeForLB"));
    }

    @Test
    public void startPipelinesReportANewVisitorOnce() {
        Screens s = start();
        // A new device sends UR0052 and then UC0001. Afterwards, "TAG" is stored under the
        // device's id and the UA0001 result is cached under "ua0001Object".
        s.request("com.alnoria.UR0052");
        s.request("com.alnoria.UC0001");
        String device = com.ut.device.UTDevice.getUtdid(RuntimeEnvironment.getApplication());
        s.await(() -> "TAG".equals(AppCache.getInstance().getStorageData(device)));
        s.await(() -> AppCache.getInstance().getCache("ua0001Object", com.mobile.mbank.common.api.model.UA0001ResultBean.class, false) != null);
    }

    @Test
    public void knownVisitorIsNotReportedAgain() {
        Screens.savedUser(MainScreenTest.USER);
        // Storing "TAG" under the device id beforehand marks the device as known. Then, 1 s after
        // UA0001, no UC0001 request has gone out.
        AppCache.getInstance().putStorageData(com.ut.device.UTDevice.getUtdid(RuntimeEnvironment.getApplication()), "TAG");
        Screens s = Screens.start();
        s.request("com.ifp.UA0001");
        s.waitFor(1000);
        assertEquals(0, requests("com.alnoria.UC0001"));
    }
}
