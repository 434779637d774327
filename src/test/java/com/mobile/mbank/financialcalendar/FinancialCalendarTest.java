/*
 * Starts the calendar micro-app through the framework, as a real caller would, and checks what it
 * shows and what it sends. startHost resets shared singletons, rebuilds the framework on the
 * Robolectric application, points the gateway at a temporary folder of JSON answer files and opens
 * a plain host activity. answer writes one file per request code, and requests reads back what was
 * sent from the "Gateway" log. open follows each started intent, builds that activity and pushes
 * it onto screens, with top the latest; stopHost tears them down in reverse. await, tap and
 * swipeLeft drive the main looper so posted work and network callbacks land before each check.
 */
package com.mobile.mbank.financialcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.data.AppPreference;
import com.mobile.mbank.common.api.model.UserBean;
import com.mobile.mbank.common.api.net.RpcTaskHelper;
import com.mobile.mbank.financialcalendar.app.FinancialCalendarActivity_;
import com.mobile.mbank.financialcalendar.app.HistoryActivity;
import com.mobile.mbank.financialcalendar.data.CalendarAdapter;
import com.mobile.mbank.financialcalendar.util.CommonUtil;
import com.mobile.mbank.launcher.rpc.IfpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The calendar micro-app 33330006 started through the framework as its callers start it, with
 * gateway answers written for today's month and the next (marks) and for the chosen day (events).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h1400dp")
public class FinancialCalendarTest {

    /**
     * Three groups, with ids 100, 101 and 1. The tests expect only 今日财富 and 今日待办 as list groups;
     * the two to-dos of group 101 appear instead as the history tip that counts them. The single
     * event in group 1 has a tradeAmount but no payee or plan fields, which the transfer test
     * relies on.
     */
    private static final String EVENTS = "{'todayEventsOutDTOList':["
            + "{'headerId':'100','headerTitle':'今日财富','userEvents':[{'eventTypeId':'1000'}]},"
            + "{'headerId':'101','headerTitle':'历史待办','userEvents':["
            + "{'eventTypeId':'3','toDoEventId':'H1','noticeTime':'1','themeName':'充话费','state':'00'},"
            + "{'eventTypeId':'2','toDoEventId':'H2','noticeTime':'2','themeName':'生活缴费','state':'00'}]},"
            + "{'headerId':'1','headerTitle':'今日待办','userEvents':[{'eventTypeId':'1','toDoEventId':'E1','noticeTime':'3',"
            + "'eventTitle':'房租','themeName':'预约转账','state':'00','transElements':{'tradeAmount':'3000.00'}}]}]}";

    /**
     * Gives each test its own gateway folder, which is removed after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File gateway;
    /**
     * Every activity opened so far, in order: index 0 is the host, and index 1 is the calendar
     * once startCalendar has run.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /**
     * The most recently opened activity; tap, withText and shows search only its window.
     */
    private Activity top;
    private final Calendar today = Calendar.getInstance();
    /**
     * Later becomes the 10th of the following month, the day the second mark and the day tap use.
     */
    private final Calendar next = Calendar.getInstance();

    @Before
    public void startHost() throws Exception {
        // Static instances are cleared by reflection so that a logged-in user, cached preferences
        // or registered receivers from an earlier test cannot leak into this one.
        forget(RpcTaskHelper.class, "instance");
        forget(AppCache.class, "instance");
        forget(AppPreference.class, "instance");
        forget(LocalBroadcastManager.class, "mInstance");
        Application app = RuntimeEnvironment.getApplication();
        MicroApplicationContext.init(app);
        new LauncherApplicationAgent().attach(app);
        RpcTaskHelper.getInstance().addRpcClient(IfpClient.class); // as the launcher's start does
        gateway = tmp.newFolder("gateway");
        // The gateway reads its answers from the folder this property names; stopHost clears it
        // again.
        System.setProperty("gateway.dir", gateway.getPath());
        // The plain activity is the host from which the micro-app's intents are started and
        // followed.
        screens.add(Robolectric.buildActivity(Activity.class).setup());
        top = screens.get(0).get();
        // Moves next to the 10th of the following month. For example, from 31 January it becomes
        // 10 February, and from any day in December it becomes 10 January of the next year.
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        next.set(Calendar.DAY_OF_MONTH, 10);
        // two months of marks: today and the 10th of next month
        answer("FC0007", "{'userAllEventBOList':[" + mark(today, "还款日") + "," + mark(next, "工资到账") + "]}");
    }

    @After
    public void stopHost() {
        System.clearProperty("gateway.dir");
        // Destroys screens in the reverse order they were opened, so the calendar goes before the
        // host that started it.
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy(); // the calendar leaves the event bus
        }
    }

    /** Marks, the day's events by group, marking one done, the next month, a day without events, add plan. */
    @Test
    public void calendarShowsMarkedDaysAndTheChosenDaysEvents() throws Exception {
        login();
        answer("FC0004", EVENTS);
        startCalendar();
        // Waits until today's mark, the transfer button of the to-do and the "***" text are all
        // shown, before the groups are read.
        await(() -> shows("还款日") && shows("去转帐") && shows("***"));
        assertEquals(Arrays.asList("今日财富", "今日待办"), groups());
        // The marks request starts at getBeforeMonth(), the events request starts at the beginning
        // of today, and both carry the logged-in user id U1001.
        assertTrue(requests("FC0007").get(0).contains("\"noticeTimeBegin\":\"" + CommonUtil.getBeforeMonth() + "\""));
        assertTrue(requests("FC0004").get(0).contains("\"noticeTimeBegin\":\"" + CommonUtil.getTodayBegin() + "\""));
        assertTrue(requests("FC0004").get(0).contains("\"userId\":\"U1001\""));

        // Marking the to-do done sends one FC0006 request with the event id E1, after which the
        // row reads 已完成.
        answer("FC0006", "{}");
        tap(withText("标记为已完成"));
        await(() -> requests("FC0006").size() == 1 && shows("已完成"));
        assertTrue(requests("FC0006").get(0).contains("\"toDoEventId\":\"E1\""));

        // A leftward swipe moves to the next month. That sends a second marks request starting
        // from next's month and shows its mark. The header then shows next's 1-based month:
        // Calendar.MONTH 3 gives 4月.
        swipeLeft(top.findViewById(R.id.calendarView));
        await(() -> requests("FC0007").size() == 2 && shows("工资到账"));
        assertTrue(requests("FC0007").get(1).contains("\"noticeTimeBegin\":\""
                + CommonUtil.getBeforeMonth(next.get(Calendar.YEAR), next.get(Calendar.MONTH) + 1) + "\""));
        assertEquals((next.get(Calendar.MONTH) + 1) + "月", ((TextView) top.findViewById(R.id.tv_month_day)).getText().toString());

        // An empty events answer for the tapped 10th leaves that day without events, and the list
        // offers 添加我的计划 instead.
        answer("FC0004", "{'todayEventsOutDTOList':[]}");
        tap(withText("10"));
        await(() -> requests("FC0004").size() == 2 && shows("添加我的计划"));
        assertTrue(requests("FC0004").get(1).contains("\"noticeTimeBegin\":\"" + CommonUtil.getDayBegin(next.getTimeInMillis()) + "\""));

        // Adding a plan opens an H5 page at the calendar settings path and records hasAddPlan in
        // preferences.
        tap(withText("添加我的计划"));
        Intent h5 = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(h5.getBundleExtra("h5.params").getString("url").contains("/ynet_financial_calendar/calendar_setting/index.html"));
        assertTrue(AppPreference.getInstance().getSharePreferences("hasAddPlan", false));
    }

    /** "去转帐" opens the transfer page with the event's fields as its query: a field the event lacks is empty, not "null". */
    @Test
    public void transferOpensWithTheEventsFields() throws Exception {
        login();
        answer("FC0004", EVENTS);
        startCalendar();
        await(() -> shows("去转帐"));
        tap(withText("去转帐"));
        Intent h5 = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String url = h5.getBundleExtra("h5.params").getString("url");
        // The event has only tradeAmount, so the payee name, account and planId must come out as
        // empty values in the query rather than the text "null".
        assertTrue(url, url.contains("?payeeAccountName=&payeeAccount=&tradeAmount=3000.00&planId=&fromPage=native"));
    }

    /** A bill event on a day other than today says its bill is still to come, not that today is the bill day. */
    @Test
    public void billRowOnAnotherDayDoesNotSayTodayIsTheBillDay() throws Exception {
        login();
        // A bill event of type 6 dated on next rather than today, with billMonth 5.
        answer("FC0004", "{'todayEventsOutDTOList':[{'headerId':'1','headerTitle':'今日待办','userEvents':[{'eventTypeId':'6',"
                + "'toDoEventId':'B1','noticeTime':'" + next.getTimeInMillis() + "','themeName':'信用卡账单','transElements':{'billMonth':'5'}}]}]}");
        startCalendar();
        await(() -> shows("你的5月账单待出"));
        assertTrue(shows("账单日"));
        assertFalse(shows("今天是你的账单日"));
    }

    /** The history row opens the to-dos of the past week; done sends them all, and the calendar reloads. */
    @Test
    public void historyMarksAllDoneAndTheCalendarRefreshes() throws Exception {
        login();
        answer("FC0004", EVENTS);
        startCalendar();
        await(() -> shows("小豹提醒：你有2项历史待办未处理"));
        tap(withText("小豹提醒：你有2项历史待办未处理"));
        // The history screen is started from the calendar, so open follows that intent and makes
        // the history screen top.
        open(HistoryActivity.class);
        await(() -> shows("小豹提醒：过去一周你有2项待办未处理") && shows("去充值") && shows("去缴费"));

        answer("FC0012", "{}");
        answer("FC0004", "{'todayEventsOutDTOList':[]}");
        // Done sends one FC0012 request carrying both history ids in order. The calendar, still at
        // screens index 1 under the history screen, reloads its events to the empty answer, while
        // the history screen hides its tip and empties its list.
        tap(top.findViewById(R.id.tv_done));
        Activity calendar = screens.get(1).get();
        await(() -> requests("FC0004").size() == 2 && groups(calendar).equals(Arrays.asList("今日待办")));
        assertTrue(requests("FC0012").get(0).matches(".*\"toDoEventId\":\"H1\".*\"toDoEventId\":\"H2\".*"));
        assertEquals("历史待办已处理", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, top.findViewById(R.id.ll_tip).getVisibility());
        assertEquals(0, ((ViewGroup) top.findViewById(R.id.recyclerView)).getChildCount());
    }

    /** Without a login the list offers the login; after it the calendar reloads as the user; back closes it. */
    @Test
    public void newUserLogsInFromTheCalendar() throws Exception {
        // Without a login the calendar requests marks but never events, and the list offers the
        // login instead.
        startCalendar();
        await(() -> shows("登录查看我的待办") && requests("FC0007").size() == 1);
        assertTrue(requests("FC0004").isEmpty());
        tap(withText("登录查看我的待办"));
        assertEquals("com.mobile.mbank.launcher.activity.LoginActivity",
                shadowOf(top).getNextStartedActivity().getComponent().getClassName());

        answer("FC0004", EVENTS);
        login();
        // The end of login is announced by a local broadcast. Pausing and resuming the calendar is
        // then expected to reload it as the user, sending the second marks request and the first
        // events request.
        LocalBroadcastManager.getInstance(top).sendBroadcast(new Intent("LOGIN_FINISH"));
        shadowOf(Looper.getMainLooper()).idle();
        screens.get(1).pause().resume();
        await(() -> requests("FC0004").size() == 1 && requests("FC0007").size() == 2 && shows("去转帐"));
        assertTrue(requests("FC0004").get(0).contains("\"userId\":\"U1001\""));

        tap(top.findViewById(R.id.back_btn));
        assertTrue(top.isFinishing());
    }

    // ---- the phone

    private void startCalendar() throws InterruptedException {
        // Starts the micro-app by id on behalf of the launcher app, as its callers do; open then
        // builds the calendar activity from the intent this produces.
        MicroApplicationContext.get().startApp(MicroApplicationContext.LAUNCHER_APP_ID, "33330006", new Bundle());
        open(FinancialCalendarActivity_.class);
    }

    /**
     * Waits until an activity start is recorded on either the application or the top activity, and
     * takes the one from top first. It checks the intent targets the expected class, then builds
     * the activity with that intent so it sees the same extras; the new activity becomes top.
     */
    private void open(Class<? extends Activity> expected) throws InterruptedException {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || shadowOf(top).peekNextStartedActivity() != null);
        Intent intent = shadowOf(top).getNextStartedActivity();
        intent = intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        screens.add(Robolectric.buildActivity(expected, intent).setup());
        top = screens.get(screens.size() - 1).get();
    }

    /**
     * Logs in only by caching a parsed user with id U1001; no login request is made.
     */
    private static void login() {
        AppCache.getInstance().setUserBean(JSON.parseObject("{'header':{'errorCode':'0'},'body':{'user_id':'U1001'}}", UserBean.class));
    }

    /**
     * Wraps the body in a success header and writes it to a file named after the full request
     * code. Parsing and re-serialising turns the single-quoted test JSON into standard
     * double-quoted JSON. Writing the same code again overwrites the earlier answer, which the
     * tests use to change what later requests receive.
     */
    private void answer(String code, String body) throws Exception {
        String json = "{'header':{'errorCode':'0','errorMsg':'success'},'body':" + body + "}";
        Files.write(new File(gateway, "com.alnoria." + code + ".json").toPath(), JSON.parseObject(json).toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Builds one mark with a 1-based month: 10 February gives month 2 and day 10.
     */
    private static String mark(Calendar c, String title) {
        return "{'year':'" + c.get(Calendar.YEAR) + "','month':'" + (c.get(Calendar.MONTH) + 1) + "','day':'"
                + c.get(Calendar.DAY_OF_MONTH) + "','eventTitle':'" + title + "','color':'#2198FE'}";
    }

    /**
     * Returns the logged request lines for one code, in the order they were sent. The space after
     * the code in the prefix stops one code from also matching a longer code that starts with it.
     */
    private static List<String> requests(String code) {
        List<String> bodies = new ArrayList<>();
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("Gateway")) {
            if (l.msg.startsWith("request com.alnoria." + code + " ")) {
                bodies.add(l.msg);
            }
        }
        return bodies;
    }

    private List<String> groups() {
        return groups(top);
    }

    /**
     * Reads the group titles straight from the adapter, one title for each item where a group
     * starts, so the calendar can still be inspected while another screen covers it.
     */
    private static List<String> groups(Activity calendar) {
        CalendarAdapter adapter = (CalendarAdapter) ((android.support.v7.widget.RecyclerView) calendar.findViewById(R.id.recyclerView)).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.isGroupStart(i)) {
                titles.add(adapter.getGroup(i));
            }
        }
        return titles;
    }

    /**
     * Advances the main looper by 1.1 seconds and then clicks the nearest view, walking up the
     * parent chain, that has a click listener. The matched text is often a child of the clickable
     * row; performClick must report the click as handled.
     */
    private void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends down, move and up events 20 ms apart, moving x from 600 to 200 at half the view's
     * height, a leftward drag of 400 px. It then idles the looper so the page change and its
     * requests run.
     */
    private void swipeLeft(View v) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 400, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 200, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first visible TextView, in depth-first order, whose whole text equals the given
     * text, and fails the test if there is none.
     */
    private View withText(String text) {
        List<View> found = new ArrayList<>();
        find(top.getWindow().getDecorView(), text, found);
        assertTrue("not shown: " + text, !found.isEmpty());
        return found.get(0);
    }

    private boolean shows(String text) {
        List<View> found = new ArrayList<>();
        find(top.getWindow().getDecorView(), text, found);
        return !found.isEmpty();
    }

    /**
     * A view that is not VISIBLE is skipped together with all its children, so hidden rows never
     * match; a match needs the full text, not a substring.
     */
    private static void find(View v, String text, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), text, found);
            }
        }
    }

    /**
     * Polls up to 250 times. Each pass advances the main looper 20 ms and sleeps 20 ms of real
     * time so background requests can answer, about five seconds in all, and then asserts the
     * condition.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Clears a static field: set is called with a null target, so only static fields work here.
     */
    private static void forget(Class<?> c, String field) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }
}
