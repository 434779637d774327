package com.mobile.mbank.smartservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.justalk.cloud.lemon.AccountServer;
import com.mobile.mbank.common.api.service.SmartService;
import com.mobile.mbank.smartservice.JCWrapper.JCManager;
import com.mobile.mbank.smartservice.activity.CallerCallActivity;
import com.mobile.mbank.smartservice.activity.CallerWaitingActivity;
import com.mobile.mbank.smartservice.activity.ServiceListActivity;
import com.mobile.mbank.smartservice.model.AccountItem;
import com.mobile.mbank.smartservice.toos.AccountManager;
import com.mobile.mbank.smartservice.toos.MessageHelper;
import com.zenrimex.cloud.JCStorage;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the smart service as the app does and plays the call centre's side through its stand-in. */
public abstract class SmartTestSupport {
    static {
        System.setProperty("justalk.account.port", "0");
    }

    /** What the host's Application does at start: bundles, registration data. */
    @Before
    public void startHost() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        MicroApplicationContext.init(app);
        new LauncherApplicationAgent().attach(app);
    }

    @After
    public void tearDownSmart() throws Exception {
        JCManager.getInstance().uninitialize();
        JCStorage.destroy();
        idle();
        MessageHelper.getInstance().clear();
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run. */
    static void idleFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Runs the main looper until the condition holds (background work included), for up to 5 s. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** The activity the given one started last, created and resumed. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static SmartService smartService() {
        return (SmartService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(SmartService.class.getName());
    }

    /** An account of the given name at the account server stand-in. */
    static AccountItem account(String name, String password) {
        AccountItem item = new AccountItem(name, password, "http://localhost:" + AccountServer.start(), "");
        AccountManager.getInstance().addOrUpdateAccount(RuntimeEnvironment.getApplication(), item);
        return item;
    }

    private static int sGuests;

    /** Customer service started as the discovery tab does, signed in (a new guest, password pw001), groups shown. */
    static ServiceListActivity serviceList() throws Exception {
        account("guest" + (++sGuests), "pw001");
        smartService().start(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final ServiceListActivity list = Robolectric.buildActivity(ServiceListActivity.class, intent).setup().get();
        waitUntil(() -> groups(list).getAdapter().getItemCount() == 2);
        groups(list).measure(0, 0);
        groups(list).layout(0, 0, 720, 1000);
        return list;
    }

    static RecyclerView groups(Activity list) {
        return (RecyclerView) list.findViewById(R.id.service_choose_recycler_view);
    }

    /** Taps the group at the position: the waiting screen places the call. */
    static CallerWaitingActivity call(ServiceListActivity list, int position) throws Exception {
        groups(list).getChildAt(position).findViewById(R.id.videolive_business_ll).performClick();
        CallerWaitingActivity waiting = next(list, CallerWaitingActivity.class);
        waitUntil(() -> ((TextView) waiting.findViewById(R.id.query_count_text_view)).getText().length() > 0);
        return waiting;
    }

    /** A call answered by the desk agent, on the call screen. */
    static CallerCallActivity answered() throws Exception {
        CallerWaitingActivity waiting = call(serviceList(), 0);
        idleFor(16);
        return next(waiting, CallerCallActivity.class);
    }

    static String text(Activity activity, int id) {
        View v = activity.findViewById(id);
        return ((TextView) v).getText().toString();
    }
}
