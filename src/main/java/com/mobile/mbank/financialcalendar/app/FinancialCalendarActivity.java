/*
 * Shows a month calendar with marked dates above a grouped list of events for one day, filled from
 * presenter queries. initData wires views, listeners, the event bus and a login broadcast
 * receiver, then asks the presenter for date marks around the current month and for today's
 * events. Results return through onResponseTagData, which redraws the marks, and onResponseData,
 * which rebuilds the list in setAdapter. Month paging, day clicks, event-bus messages and a return
 * after adding a plan or logging in repeat these queries, sharing currentYear, currentMonth,
 * curSelevtedCalendar and userId. onDestroy undoes both registrations.
 */
package com.mobile.mbank.financialcalendar.app;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.mobile.mbank.common.api.activity.BaseActivity;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.data.AppPreference;
import com.mobile.mbank.common.api.service.H5NebulaHeplerService;
import com.mobile.mbank.common.api.utils.StatusBarUtil;
import com.mobile.mbank.common.api.utils.WindowUtils;
import com.mobile.mbank.financialcalendar.R;
import com.mobile.mbank.financialcalendar.data.CalendarAdapter;
import com.mobile.mbank.financialcalendar.data.TemplateDataInfo;
import com.mobile.mbank.financialcalendar.group.GroupItemDecoration;
import com.mobile.mbank.financialcalendar.group.GroupRecyclerView;
import com.mobile.mbank.financialcalendar.rpc.FinanceContract;
import com.mobile.mbank.financialcalendar.rpc.FinancePresenter;
import com.mobile.mbank.financialcalendar.rpc.model.CalendarTagBean;
import com.mobile.mbank.financialcalendar.rpc.model.FC0004BodyResultBean;
import com.mobile.mbank.financialcalendar.rpc.model.FC0007BodyResultBean;
import com.mobile.mbank.financialcalendar.rpc.model.GroupBean;
import com.mobile.mbank.financialcalendar.util.CommonUtil;
import com.mobile.mbank.financialcalendar.util.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@EActivity(R.layout.activity_calendar)
public class FinancialCalendarActivity extends BaseActivity
        implements CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener, CalendarView.OnMonthChangeListener,
        View.OnClickListener, FinanceContract.view {

    private JSONArray jsonArrayData;
    private CalendarAdapter adapter;
    /**
     * Set by LoginSuccessBroadcastReceiver on LOGIN_FINISH; onResume reads it, clears it and
     * reloads, so a login triggers exactly one refresh on the next resume.
     */
    private boolean isToLoginRefresh = false;
    /**
     * Stays null until a logged-in user is read in initData or the login receiver fires; every
     * presenter query passes it as it stands.
     */
    private String userId;
    /**
     * currentYear and currentMonth hold the month shown, set in initData and onMonthChange;
     * onResume treats 0 as "not yet known" and skips the mark reload.
     */
    private int currentYear;
    private int currentMonth;
    /**
     * Last day the user clicked, or the initial selection from initData; onResume and
     * refreshCalendar re-query events for this day.
     */
    private Calendar curSelevtedCalendar;
    private LoginSuccessBroadcastReceiver loginSuccessBroadcastReceiver;

    @ViewById(R.id.tv_month_day)
    TextView mTextMonthDay;

    @ViewById(R.id.tv_year)
    TextView mTextYear;

    /**
     * LinkedHashMap keeps groups in insertion order, matching the order of titles that the adapter
     * receives alongside it.
     */
    private LinkedHashMap<String, List<TemplateDataInfo>> map;
    private List<String> titles;

    GroupRecyclerView mRecyclerView;
    @ViewById(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;
    @ViewById(R.id.calendarView)
    CalendarView mCalendarView;
    private FinancePresenter mPresenter;

    private int mYear;

    /**
     * Must run before the rest of initData, because it creates mPresenter, which initData uses
     * straight after.
     */
    @SuppressLint("SetTextI18n")
    private void initView() {
        StatusBarUtil.setStatusColor(this, getResources().getColor(R.color.transparent));
        StatusBarUtil.setStatusBarDarkMode(getWindow(), true);
        // With a transparent status bar, this placeholder view is sized to the bar's height so the
        // content below it starts under the bar.
        int statusHeight = WindowUtils.getStatusBarHeight(this);
        View vStatusBar = findViewById(R.id.v_status_bar);
        ViewGroup.LayoutParams statsusLp = vStatusBar.getLayoutParams();
        statsusLp.height = statusHeight;
        vStatusBar.setLayoutParams(statsusLp);

        // Activates the @Subscriber methods refreshCalendar and updateEvent; onDestroy unregisters
        // this again.
        EventBus.getDefault().register(this);

        // Local broadcast only, so it receives LOGIN_FINISH only from within this app process;
        // unregistered in onDestroy.
        loginSuccessBroadcastReceiver = new LoginSuccessBroadcastReceiver();
        IntentFilter loginSuccessIntentFilter = new IntentFilter();
        loginSuccessIntentFilter.addAction("LOGIN_FINISH");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(loginSuccessBroadcastReceiver, loginSuccessIntentFilter);

        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        mTextYear.setText(mCalendarView.getCurYear() + "年");
        mYear = mCalendarView.getCurYear();
        mTextMonthDay.setText(mCalendarView.getCurMonth() + "月");

        // Created only once, even if initView runs again.
        if (mPresenter == null) {
            mPresenter = new FinancePresenter(this);
        }
    }

    /**
     * Runs after the annotation-injected views are bound, so mCalendarView and the text views are
     * usable here.
     */
    @AfterViews
    public void initData() {
        initView();
        int year = mCalendarView.getCurYear();
        int month = mCalendarView.getCurMonth();
        int day = mCalendarView.getCurDay();
        // Logged-out users leave userId null; the queries below still run, and a not_login error
        // later leads to the placeholder list.
        if (AppCache.getInstance().isLogin()) {
            userId = AppCache.getInstance().getUserBean().body.getUser_id();
        }
        curSelevtedCalendar = mCalendarView.getSelectedCalendar();

        mRecyclerView = (GroupRecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new GroupItemDecoration());

        currentYear = mCalendarView.getCurYear();
        currentMonth = mCalendarView.getCurMonth();
        // Mark window is built by CommonUtil around today's month; onMonthChange and onResume
        // compute the same kind of window around the displayed month instead.
        String beforeMonth = CommonUtil.getBeforeMonth();
        String afterMonth = CommonUtil.getAfterMonth();
        //查询标记列表数据
        mPresenter.doGetCalendarMark(this, userId, beforeMonth, afterMonth, false);

        //查询今日事件列表数据
        mPresenter.doGetData(this, userId, CommonUtil.getTodayBegin(), CommonUtil.getTodayEnd());

        //设置标记
        Map<String, Calendar> schemeDateMap = CalendarManage.getInstance().getSchemeDateMap("");
        // Seeds marks from CalendarManage; onResponseTagData clears and replaces them once the
        // mark query returns a non-empty list.
        mCalendarView.setSchemeDate(schemeDateMap);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // hasAddPlan is written true by onClick before the add-plan page opens; both flags are
        // reset before reloading. For example, after tapping add plan and coming back, the marks
        // for the displayed month and the selected day's events are requested once, then the flags
        // are false again.
        boolean hasAddPlan = AppPreference.getInstance().getSharePreferences("hasAddPlan", false);
        if (hasAddPlan || isToLoginRefresh) {
            AppPreference.getInstance().setSharedPreferences("hasAddPlan", false);
            isToLoginRefresh = false;
            // Zero means onMonthChange and initData have not stored a month yet, so there is no
            // window to query.
            if (currentYear != 0 && currentMonth != 0) {
                String beforeMonth = CommonUtil.getBeforeMonth(currentYear, currentMonth);
                String afterMonth = CommonUtil.getAfterMonth(currentYear, currentMonth);
                Log.e("SSSSSSSSSS", "===onResume==日历标记列表==onMonthChange====" +
                        "year=" + currentYear + "===month=" + currentMonth + "=====beforeMonth=" + beforeMonth + "======afterMonth="
                        + afterMonth);

                mPresenter.doGetCalendarMark(this, userId, beforeMonth, afterMonth, true);
            }

            //刷新所选日期的事件列表
            if (curSelevtedCalendar != null) {
                // Day bounds come from the selected calendar's millisecond timestamp, so the list
                // matches the day the user is viewing, not today.
                mPresenter.doGetData(this, userId, CommonUtil.getDayBegin(curSelevtedCalendar.getTimeInMillis()), CommonUtil.getDayEnd(curSelevtedCalendar.getTimeInMillis()));
            }
        }
    }

    /**
     * Builds a new adapter, titles and map on every call, discarding the previous list. If no
     * group produced an entry, it falls back to a single "今日待办" placeholder row.
     */
    private void setAdapter(List<GroupBean> groupInfos) {
        adapter = new CalendarAdapter(this);
        titles = new ArrayList<>();
        map = new LinkedHashMap<>();

        List<TemplateDataInfo> todayWealthList = new ArrayList<>();
        if (groupInfos != null && groupInfos.size() > 0) {
            for (int i = 0; i < groupInfos.size(); i++) {
                GroupBean groupBean = groupInfos.get(i);
                // Headers "100" and "101" both fill the shared todayWealthList under "今日财富". Only
                // "100" adds that title to titles.
                if ("100".equals(groupBean.headerId) || "101".equals(groupBean.headerId)) {
                    // Header "100" yields exactly one row of type 1000: a blank placeholder with
                    // hasAccountHappen false when it has no events, otherwise only its first
                    // event, marked true.
                    if ("100".equals(groupBean.headerId)) {
                        if (groupBean.userEvents == null || groupBean.userEvents.size() == 0) {
                            TemplateDataInfo dataInfo = new TemplateDataInfo();
                            dataInfo.setEventTypeId("1000");
                            dataInfo.setHasAccountHappen(false);
                            todayWealthList.add(dataInfo);
                        } else {
                            TemplateDataInfo dataInfo = groupBean.userEvents.get(0);
                            dataInfo.setEventTypeId("1000");
                            dataInfo.setHasAccountHappen(true);
                            todayWealthList.add(dataInfo);
                        }
                        titles.add("今日财富");
                        map.put("今日财富", todayWealthList);
                    }
                    if ("101".equals(groupBean.headerId)) {
                        // The whole 101 group is saved as JSON under HistoryGroupBean every time,
                        // even when it has no events; the summary row is added only when the count
                        // is above zero, e.g. three events gives "…你有3项历史待办…".
                        AppPreference.getInstance().setSharedPreferences("HistoryGroupBean", JSONObject.toJSONString(groupBean));
                        if (groupBean.userEvents != null && groupBean.userEvents.size() > 0) {
                            TemplateDataInfo dataInfo = new TemplateDataInfo();
                            dataInfo.setEventTypeId("101");
                            dataInfo.setTips_one("小豹提醒：你有" + groupBean.userEvents.size() + "项历史待办未处理");
                            todayWealthList.add(dataInfo);
                            map.put("今日财富", todayWealthList);
                        }
                    }
                } else {
                    // Other headers become a group only when they carry events. A repeated
                    // headerTitle is added to titles twice while map keeps only the later list.
                    List<TemplateDataInfo> userEvents1 = groupBean.userEvents;
                    if (userEvents1 != null && userEvents1.size() > 0) {
                        String headerTitle = groupBean.headerTitle;
                        List<TemplateDataInfo> userEvents = groupBean.userEvents;
                        titles.add(headerTitle);
                        map.put(headerTitle, userEvents);
                    }
                }
            }
        }

        // The check uses OR: if only header 101 with events arrived, map holds "今日财富" but titles
        // is empty, so the placeholder group is still added and map ends up with two keys.
        if (titles.size() == 0 || map.size() == 0) {
            // Placeholder type 102 is used for a logged-in user and 103 otherwise.
            if (AppCache.getInstance().isLogin()) {
                List<TemplateDataInfo> datas = new ArrayList<>();
                TemplateDataInfo info = new TemplateDataInfo();
                info.setEventTypeId("102");
                datas.add(info);
                titles.add("今日待办");
                map.put("今日待办", datas);
            } else {
                List<TemplateDataInfo> datas = new ArrayList<>();
                TemplateDataInfo info = new TemplateDataInfo();
                info.setEventTypeId("103");
                datas.add(info);
                titles.add("今日待办");
                map.put("今日待办", datas);
            }
        }
        adapter.setDataList(map, titles);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.notifyDataSetChanged();
    }

    @Click({R.id.back_btn, R.id.add_paln})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.add_paln:
                // Flag is set before leaving, so onResume reloads marks and events when the H5
                // page returns.
                AppPreference.getInstance().setSharedPreferences("hasAddPlan", true);
                H5NebulaHeplerService h5NebulaHeplerService = (H5NebulaHeplerService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(
                        H5NebulaHeplerService.class.getName());
                h5NebulaHeplerService.startH5Page(this, "01", Constants.LinkUrl_AddPlan, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }

    /**
     * 选择日期
     *
     * @param calendar
     * @param isClick
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {

        // Labels follow every selection, but only a click (isClick true) changes
        // curSelevtedCalendar and reloads the event list.
        mTextYear.setVisibility(View.VISIBLE);
        mTextMonthDay.setText(calendar.getMonth() + "月");
        mTextYear.setText(calendar.getYear() + "年");
        mYear = calendar.getYear();
        if (isClick) {
            curSelevtedCalendar = calendar;
            mPresenter.doGetData(this, userId, CommonUtil.getDayBegin(calendar.getTimeInMillis()), CommonUtil.getDayEnd(calendar.getTimeInMillis()));
        }
        Log.e("onDateSelected", "  -- " + calendar.getYear() +
                "  --  " + calendar.getMonth() +
                "  -- " + calendar.getDay() + "  --  " + isClick + "  --   " + calendar.getScheme());
    }

    /**
     * 年份改变
     *
     * @param year
     */
    @Override
    public void onYearChange(int year) {
        // Puts the bare year into the month label, not into mTextYear.
        mTextMonthDay.setText(year + "");
        Log.e("SSSSSSSSSS", "=======onYearChange====year=" + year);
    }

    /**
     * 月份改变
     *
     * @param year  年
     * @param month 月
     */
    @Override
    public void onMonthChange(int year, int month) {
        // Stores the displayed month so onResume can reload marks for it later.
        currentYear = year;
        currentMonth = month;
        // beforeThisMonth and afterThisMonth are only written to the log; the query uses the
        // window around the displayed year and month.
        String beforeThisMonth = CommonUtil.getBeforeMonth();
        String beforeMonth = CommonUtil.getBeforeMonth(year, month);
        String afterThisMonth = CommonUtil.getAfterMonth();
        String afterMonth = CommonUtil.getAfterMonth(year, month);
        Log.e("SSSSSSSSSS", "=======onMonthChange====" +
                "year=" + year + "===month=" + month + "=====beforeMonth=" + beforeMonth + "======afterMonth="
                + afterMonth + "==========beforeMonth1=" + beforeThisMonth + "====afterMonth1=" + afterThisMonth);

        //查询标记列表
        mPresenter.doGetCalendarMark(this, userId, beforeMonth, afterMonth, false);

    }

    /**
     * Reads a text asset and joins its lines with no separator. On IOException it returns what was
     * read so far, possibly an empty string, and closes the reader in finally.
     */
    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assetManager = context.getAssets();
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public void onResponseData(String tag, String msg, FC0004BodyResultBean response) {
        // Matches the exact tags "Success" and "Error"; an error other than "not_login" leaves the
        // current list unchanged.
        if ("Success".equals(tag)) {
            setAdapter(response.todayEventsOutDTOList);
        } else if ("Error".equals(tag)) {
            // setAdapter(null) skips the grouping loop and shows only the "今日待办" placeholder.
            if ("not_login".equals(msg)) {
                //未登录
                setAdapter(null);
            }
        }
    }

    @Override
    public void onResponseTagData(String tag, String msg, FC0007BodyResultBean response) {
        // This callback matches lowercase "success". A null or empty tag list keeps the existing
        // marks rather than clearing them.
        if ("success".equals(tag)) {
            List<CalendarTagBean> tagList = response.userAllEventBOList;
            if (tagList != null && tagList.size() > 0) {
                Map<String, Calendar> schemeDateMap = CalendarManage.getInstance().getSchemeDateMap(tagList);
                mCalendarView.clearSchemeDate();
                mCalendarView.setSchemeDate(schemeDateMap);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Adapter and calendar marks are cleared before super.onDestroy.
        if (adapter != null) {
            adapter.clearGroup();
        }
        if (mCalendarView != null) {
            mCalendarView.clearSchemeDate();
        }
        super.onDestroy();
        // Receiver is nulled after unregistering, so a repeated call skips it.
        if(loginSuccessBroadcastReceiver != null){
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginSuccessBroadcastReceiver);
            loginSuccessBroadcastReceiver = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reached through the event bus tag "RefreshCalendar"; the message is ignored, and the call is
     * a no-op while curSelevtedCalendar is null.
     */
    @Subscriber(tag = "RefreshCalendar")
    private void refreshCalendar(String msg) {
        if (curSelevtedCalendar != null) {
            mPresenter.doGetData(this, userId, CommonUtil.getDayBegin(curSelevtedCalendar.getTimeInMillis()), CommonUtil.getDayEnd(curSelevtedCalendar.getTimeInMillis()));
        }
    }

    @Subscriber(tag = "Request_Update_Event_State")
    private void updateEvent(JSONObject data) {
        Log.e("SSSSSSSSSSS", "====================");
        if (data != null) {
            // TextUtils.isEmpty is true for null, so a missing key and an empty value both become
            // "", and the presenter never receives a null for these four fields.
            String toDoEventId = TextUtils.isEmpty(data.getString("toDoEventId")) ? "" : data.getString("toDoEventId");
            String noticeTime = TextUtils.isEmpty(data.getString("noticeTime")) ? "" : data.getString("noticeTime");
            String eventTypeId = TextUtils.isEmpty(data.getString("eventTypeId")) ? "" : data.getString("eventTypeId");
            String eventTitle = TextUtils.isEmpty(data.getString("eventTitle")) ? "" : data.getString("eventTitle");
            mPresenter.doUpdateEvent(this, toDoEventId, noticeTime, eventTypeId, eventTitle);
        }
    }

    /**
     * showLoading and hideLoading map the presenter's loading state onto BaseActivity's progress
     * dialog.
     */
    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    /**
     * Only records the login; the reload itself waits for onResume, which sees isToLoginRefresh.
     */
    private class LoginSuccessBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("LOGIN_FINISH".equals(action)) {
                isToLoginRefresh = true;
                // Refreshes userId so the queries in onResume run for the newly logged-in user.
                userId = AppCache.getInstance().getUserBean().body.getUser_id();
            }
        }
    }

}
