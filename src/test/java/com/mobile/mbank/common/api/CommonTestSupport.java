package com.mobile.mbank.common.api;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.data.AppDatabaseManager;
import com.mobile.mbank.common.api.data.AppPreference;
import com.mobile.mbank.common.api.data.DatabaseHelper;
import com.mobile.mbank.common.api.net.RpcTaskHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * Host set-up for the common bundle's tests (what the Application does at start), a gateway folder
 * per test, and a fresh process state: the bundle's singletons are dropped before each test, and
 * restart() drops them again while the app's files stay, as a new process would see them.
 */
public abstract class CommonTestSupport {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    protected File gateway;

    @Before
    public void startHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MicroApplicationContext.init(app);
        new LauncherApplicationAgent().attach(app);
        restart();
        forget(RpcTaskHelper.class, "instance");
        gateway = tmp.newFolder("gateway");
        System.setProperty("gateway.dir", gateway.getAbsolutePath());
    }

    @After
    public void stopHost() {
        System.clearProperty("gateway.dir");
    }

    /** A new process: memory caches and open databases are gone, the files stay. */
    protected static void restart() throws Exception {
        forget(AppCache.class, "instance");
        forget(AppDatabaseManager.class, "instance");
        forget(DatabaseHelper.class, "helper");
        forget(AppPreference.class, "instance");
    }

    private static void forget(Class<?> c, String field) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    protected void answer(String operationType, String json) throws Exception {
        Files.write(new File(gateway, operationType + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper until the condition holds (work from pool threads arrives there). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
