/*
 * Robolectric tests that drive the app from its launcher activity. They check three paths: the
 * first-start screen sequence, an MC0001 RPC answered from files in a temporary folder, and a
 * JSAPI call that lands on the system clipboard. Each test begins in `start`, which clears the
 * cached preference and cache singletons, points the `gateway.dir` property at that test's folder
 * and then builds the launcher. Anything asynchronous is awaited with `until`, which lets the main
 * looper run while it polls.
 */
package com.alnoria.cabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.h5container.api.H5CallBack;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.alipay.mobile.nebulacore.core.H5PageImpl;
import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.alipay.mobile.quinox.LauncherActivity;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.data.AppPreference;
import com.mobile.mbank.common.api.net.RpcTaskHelper;
import com.mobile.mbank.common.api.net.interfaces.IResponseCallback;
import com.mobile.mbank.launcher.activity.GuideActivity_;
import com.mobile.mbank.launcher.activity.SplashActivity;
import com.mobile.mbank.launcher.activity.StartLoginActivity;
import com.mobile.mbank.launcher.h5nebula.plugins.H5CommonApiPlugin;
import com.mobile.mbank.launcher.rpc.RpcRequestModel;
import com.mobile.mbank.launcher.rpc.model.MC0001ResultBean;
import com.mpaas.nebula.adapter.api.MPNebula;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** The app's start, its RPC path to the gateway and a JSAPI action through the H5 container. */
@RunWith(RobolectricTestRunner.class)
public class HostJobsTest {

    /**
     * JUnit gives each test a fresh, empty folder and deletes it afterwards, so answer files
     * written by one test never reach another.
     */
    @Rule
    public TemporaryFolder gateway = new TemporaryFolder();
    private Application app;

    @Before
    public void start() throws Exception {
        // the preferences and user of an earlier test's app, which the singletons would keep
        for (Class<?> singleton : new Class<?>[]{AppPreference.class, AppCache.class}) {
            // `getDeclaredField` throws if either singleton has no `instance` field, which fails
            // every test here before it runs.
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            // A null target is accepted because the field is static; the next `getInstance`-style
            // access has to build a new object.
            instance.set(null, null);
        }
        // This is set before the launcher is built, so anything that reads the property during
        // setup already sees this test's folder.
        System.setProperty("gateway.dir", gateway.getRoot().getPath());
        app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(LauncherActivity.class).setup();   // agents: RPC client, interceptor, H5 setup
    }

    @After
    public void gatewayBack() {
        // Cleared so the property does not carry over to other test classes run in the same JVM.
        System.clearProperty("gateway.dir");
    }

    /**
     * Polls `done` until it returns true. Each failed check first asserts the 20-second deadline,
     * then idles the main looper so posted work runs, then sleeps 20 ms. A condition that is
     * already true returns at once without idling.
     */
    private static void until(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; !done.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A first start as a phone runs it: the launcher's splash counts down, the guide, then the start-login screen. */
    @Test
    public void firstStartGoesThroughSplashAndGuideToStartLogin() throws Exception {
        final List<String> opened = new ArrayList<>();
        until(() -> {
            // Drains every start recorded so far and builds each activity with its own intent.
            // Starts that these activities make during setup are picked up by the same loop.
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                opened.add(i.getComponent().getClassName());
                Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup();
            }
            // Polling stops once start-login appears; the assertion below then also requires that
            // exactly splash and guide came before it, in that order.
            return opened.contains(StartLoginActivity.class.getName());
        });
        assertEquals(Arrays.asList(SplashActivity.class.getName(), GuideActivity_.class.getName(),
                StartLoginActivity.class.getName()), opened);
    }

    /** MC0001 through RpcTaskHelper, as the app calls it: {answer} or {code, message}. */
    private Object[] mc0001() throws Exception {
        // A one-element holder lets the anonymous callback write the outcome; null means no answer
        // yet. An answer is stored as `{bean}` and a failure as `{code, message}`.
        final Object[] result = new Object[1];
        RpcTaskHelper.getInstance().performTask(RpcRequestModel.getMC0001Request(app), MC0001ResultBean.class,
                new IResponseCallback<MC0001ResultBean>() {
                    public void onResponse(MC0001ResultBean r) {
                        result[0] = new Object[]{r};
                    }

                    public void onFailure(int code, String msg) {
                        result[0] = new Object[]{code, msg};
                    }
                });
        until(() -> result[0] != null);
        return (Object[]) result[0];
    }

    @Test
    public void rpcAnswerIsParsedAndMissingAnswerFailsWithTheGatewayCode() throws Exception {
        // The answer file is named after the operation type. Its header errorCode is "0" and its
        // body splashVersion is "7", which the parsed bean must carry.
        Files.write(new File(gateway.getRoot(), "com.alnoria.MC0001.json").toPath(),
                "{\"header\":{\"errorCode\":\"0\"},\"body\":{\"splashVersion\":\"7\"}}".getBytes(StandardCharsets.UTF_8));
        Object[] ok = mc0001();
        assertEquals("7", ((MC0001ResultBean) ok[0]).body.splashVersion);

        // With the file gone the same call has no answer, so it must fail with `NO_ANSWER` and a
        // message naming the operation.
        new File(gateway.getRoot(), "com.alnoria.MC0001.json").delete();
        Object[] failed = mc0001();
        assertEquals(RpcException.NO_ANSWER, failed[0]);
        assertTrue(String.valueOf(failed[1]).contains("com.alnoria.MC0001"));
    }

    @Test
    public void jsapiReachesTheAppsPluginAndItsAnswerComesBack() throws Exception {
        final H5Service h5 = MicroApplicationContext.get().findServiceByInterface(H5Service.class.getName());
        // Plugin registration can finish after launcher setup, so the test waits until the app's
        // plugin class is listed.
        until(() -> {
            for (H5PluginConfig c : h5.getPluginConfigs()) {
                if (H5CommonApiPlugin.class.getName().equals(c.className)) {
                    return true;
                }
            }
            return false;
        });
        MPNebula.startUrl("about:blank", null);
        Intent page = null;
        // Only the last started H5Activity intent is kept; any other starts are drained and
        // dropped.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            page = H5Activity.class.getName().equals(i.getComponent().getClassName()) ? i : page;
        }
        assertNotNull(page);
        H5Activity activity = Robolectric.buildActivity(H5Activity.class, page).setup().get();

        final JSONObject[] answer = new JSONObject[1];
        JSONObject param = new JSONObject();
        param.put("copyString", "6222 0000 1111");
        ((H5PageImpl) activity.getH5Page()).callJsApi("copyToClipboard", param, new H5CallBack() {
            public void onCallBack(JSONObject result) {
                answer[0] = result;
            }
        });
        // This is read straight after the call, with no `until`, so the plugin must answer
        // synchronously; otherwise `answer[0]` is null and this line throws.
        assertEquals("0", answer[0].getString("error"));
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("6222 0000 1111", String.valueOf(cm.getText()));
    }
}
