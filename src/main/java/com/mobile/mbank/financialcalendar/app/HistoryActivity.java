/*
 * Shows the user's past unhandled to-do events as one list group and lets them mark all of them
 * handled in one tap. onCreate calls initView, which binds the views and sizes the status-bar
 * spacer. It then reads the saved JSON string, wires the click listeners and builds the list, and
 * setAdapter parses that string into groupBean. The Done listener reads groupBean only when tapped
 * and sends its events through FinancePresenter. The presenter answers through onResponseData,
 * which on success broadcasts a calendar refresh and empties the list.
 */
package com.mobile.mbank.financialcalendar.app;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mobile.mbank.common.api.activity.BaseActivity;
import com.mobile.mbank.common.api.data.AppPreference;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.common.api.utils.StatusBarUtil;
import com.mobile.mbank.common.api.utils.ToastUtil;
import com.mobile.mbank.common.api.utils.WindowUtils;
import com.mobile.mbank.financialcalendar.R;
import com.mobile.mbank.financialcalendar.data.CalendarAdapter;
import com.mobile.mbank.financialcalendar.data.TemplateDataInfo;
import com.mobile.mbank.financialcalendar.group.GroupItemDecoration;
import com.mobile.mbank.financialcalendar.group.GroupRecyclerView;
import com.mobile.mbank.financialcalendar.rpc.FinanceContract;
import com.mobile.mbank.financialcalendar.rpc.FinancePresenter;
import com.mobile.mbank.financialcalendar.rpc.model.FC0004BodyResultBean;
import com.mobile.mbank.financialcalendar.rpc.model.FC0007BodyResultBean;
import com.mobile.mbank.financialcalendar.rpc.model.FC0012ParamBean;
import com.mobile.mbank.financialcalendar.rpc.model.GroupBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.simple.eventbus.EventBus;

public class HistoryActivity extends BaseActivity implements FinanceContract.view{
    /**
     * Spacer view at the top of the layout, resized in initView to the real status-bar height.
     */
    private View v_status_bar;
    private ImageView im_left_back;
    private TextView tv_title;

    private LinearLayout ll_tip;
    private ImageView im_close;
    private TextView tv_tip;
    private TextView tv_done;

    /**
     * Raw JSON of the history group as saved in shared preferences; empty when nothing was stored.
     */
    private String historyGroupBean;
    /**
     * Parsed form of historyGroupBean, set only in setAdapter; stays null when no history was
     * saved, which makes the Done button do nothing.
     */
    private GroupBean groupBean;

    private FinancePresenter mPresenter;
    private GroupRecyclerView mRecyclerView;
    private CalendarAdapter adapter;
    private JSONArray jsonArrayData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        initView();
    }

    private void initView(){
        v_status_bar = (View) findViewById(R.id.v_status_bar);
        im_left_back = (ImageView) findViewById(R.id.iv_left_back);
        tv_title = (TextView) findViewById(R.id.tv_title);

        ll_tip = (LinearLayout) findViewById(R.id.ll_tip);
        im_close = (ImageView) findViewById(R.id.im_close);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        tv_done = (TextView) findViewById(R.id.tv_done);

        // The status bar is made transparent with dark icons, so the layout draws under it and
        // needs the spacer below to push content down.
        StatusBarUtil.setStatusColor(this,getResources().getColor(R.color.transparent));
        StatusBarUtil.setStatusBarDarkMode(getWindow(), true);

        //设置系统状态栏高度
        int statusHeight = WindowUtils.getStatusBarHeight(this);
        // Gives the spacer exactly the status-bar height so the title bar starts just below the
        // transparent status bar.
        ViewGroup.LayoutParams statsusLp = v_status_bar.getLayoutParams();
        statsusLp.height = statusHeight;
        v_status_bar.setLayoutParams(statsusLp);
        v_status_bar.setVisibility(View.VISIBLE);

        mPresenter = new FinancePresenter(this);
        // The default "" means a missing key gives an empty list and no tip text.
        historyGroupBean = AppPreference.getInstance().getSharePreferences("HistoryGroupBean","");

        initListener();

        mRecyclerView =  (GroupRecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new GroupItemDecoration());
        setAdapter();
    }

    private void initListener(){

        im_left_back.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                finish();
            }
        });

        im_close.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                ll_tip.setVisibility(View.GONE);
            }
        });

        tv_done.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Only a non-empty event list is sent, so tapping Done with no history makes no
                // request.
                if (groupBean != null && groupBean.userEvents != null && groupBean.userEvents.size() > 0){
                    List<TemplateDataInfo> userEvents = groupBean.userEvents;
                    List<FC0012ParamBean> datas = new ArrayList<>();
                    // Each request bean copies just three fields of an event: its type id, notice
                    // time and to-do id.
                    for(int i = 0;i < userEvents.size();i++){
                        FC0012ParamBean bean = new FC0012ParamBean();
                        bean.eventTypeId = userEvents.get(i).getEventTypeId();
                        bean.noticeTime = userEvents.get(i).getNoticeTime();
                        bean.toDoEventId = userEvents.get(i).getToDoEventId();
                        datas.add(bean);
                    }
                    //更新待办
                    if (mPresenter != null){
                        mPresenter.doUpdateEventList(HistoryActivity.this,datas);
                    }

                }
            }
        });
    }

    private void setAdapter(){
        adapter = new CalendarAdapter(HistoryActivity.this);
        List<String> titles = new ArrayList<String>();
        LinkedHashMap<String,List<TemplateDataInfo>> map = new LinkedHashMap<String, List<TemplateDataInfo>>();
        // With an empty preference, map and titles stay empty and the adapter gets an empty data
        // set.
        if (!TextUtils.isEmpty(historyGroupBean)){
            groupBean = JSONObject.parseObject(historyGroupBean, GroupBean.class);
            String headerTitle = groupBean.headerTitle;
            List<TemplateDataInfo> userEvents = groupBean.userEvents;
            if (userEvents != null && userEvents.size() > 0){
                // The single group's header title is also the key of its entry in the map.
                titles.add("历史待办");
                map.put("历史待办",userEvents);

                // For 5 events the tip is the 11-character prefix, then "5", then "项待办未处理", 18
                // characters in all.
                String tip = "小豹提醒：过去一周你有"+ userEvents.size() +"项待办未处理";
                SpannableString spannableString = new SpannableString(tip);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF4A12"));
                // Colours from index 11, the first digit of the count, up to length minus 3, which
                // drops "未处理". For 5 events that is indices 11 to 14, i.e. "5项待办".
                spannableString.setSpan(foregroundColorSpan,11,tip.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_tip.setText(spannableString);
            }
        }
        adapter.setDataList(map, titles);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.notifyDataSetChanged();
    }

    @Override
    public void onResponseData(String type, String bizNo, FC0004BodyResultBean response) {
        // Only the exact type "success" counts as done; any other value, including null, leaves
        // the screen unchanged.
        if (!TextUtils.isEmpty(type) && "success".equals(type)){
            //刷新日历
            EventBus.getDefault().post("1", "RefreshCalendar");

            ToastUtil.showCenterToast(HistoryActivity.this,"历史待办已处理");

            // Hides the tip and clears the adapter's group, so the handled events disappear
            // without reloading the screen.
            ll_tip.setVisibility(View.GONE);
            if (adapter != null) {
                adapter.clearGroup();
            }

        }
    }

    @Override
    public void onResponseTagData(String type, String bizNo, FC0007BodyResultBean response) {

    }

    /**
     * Maps the contract's loading callbacks onto the base activity's progress dialog.
     */
    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }
}
