package com.mobile.mbank.h5service;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.nebulacore.core.H5PageImpl;
import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.data.AppDatabaseManager;
import com.mobile.mbank.common.api.service.H5NebulaHeplerService;
import com.mobile.mbank.common.api.utils.Utils;
import com.mobile.mbank.launcher.h5nebula.H5PluginHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * What the app does at start for H5 (ApplicationBase.initH5Nebula: the helper service's
 * initH5Service, then H5PluginHelper's plugins), pages opened as the container opens them, JSAPI
 * calls through a page's bridge, and an HTTP server on this machine for the plugins that fetch.
 */
public abstract class H5TestSupport {
    protected Application app;
    protected H5NebulaHeplerService h5;
    protected HttpServer server;

    @Before
    public void startH5() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MicroApplicationContext.init(app);
        new LauncherApplicationAgent().attach(app);
        forget(AppCache.class, "instance", null);
        forget(AppDatabaseManager.class, "instance", null);
        forget(Utils.class, "lastClickTime", 0L);
        h5 = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(H5NebulaHeplerService.class.getName());
        h5.initH5Service(app);
        H5PluginHelper.addH5Plugins();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** A new process: the singleton or static value is back at its start. */
    protected static void forget(Class<?> c, String field, Object value) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** The page the app started last, shown in its H5Activity. */
    protected ActivityController<H5Activity> openedPage() {
        idle(1100);
        Intent i = shadowOf(app).getNextStartedActivity();
        assertNotNull("no page started", i);
        return Robolectric.buildActivity(H5Activity.class, i).setup();
    }

    protected static H5PageImpl page(ActivityController<H5Activity> c) {
        return (H5PageImpl) c.get().getH5Page();
    }

    /** Sends a JSAPI action through the page's bridge; the answers arrive in the returned list. */
    protected static List<JSONObject> call(ActivityController<H5Activity> c, String action, String json) {
        List<JSONObject> answers = new ArrayList<>();
        page(c).callJsApi(action, JSON.parseObject(json), answers::add);
        idle(0);
        return answers;
    }

    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until the condition holds (answers from pool threads arrive there). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle(0);
            Thread.sleep(10);
        }
    }

    /** Clicks the first shown view under root whose text is this; false when there is none. */
    protected static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            root.performClick();
            idle(0);
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Serves the body at http://localhost:port/path (a POST gets its own body back; 404 elsewhere); returns the base URL. */
    protected String serve(String path, String contentType, byte[] body) throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", ex -> {
            boolean found = ex.getRequestURI().getPath().equals(path);
            byte[] b = !found ? "no such page".getBytes(StandardCharsets.UTF_8)
                    : "POST".equals(ex.getRequestMethod()) ? ex.getRequestBody().readAllBytes() : body;
            ex.getResponseHeaders().add("Content-Type", contentType);
            ex.sendResponseHeaders(found ? 200 : 404, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        return "http://localhost:" + server.getAddress().getPort();
    }
}
