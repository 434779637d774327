/*
 * Shows the life tab: a pull-to-refresh list of template groups supplied by IndexLifePresenter,
 * under a title bar with search, voice and message icons. After the views are bound, init styles
 * the title, sets up the RecyclerView with a TemplateAdapter, the refresh header and listeners and
 * a local broadcast receiver, then loads data unless the fragment is hidden; becoming visible
 * again reloads. The presenter answers through setDateList, refreshFinish, setRefreshing and
 * setSearchWord. The receiver is registered once and removed in onDestroy, and it turns broadcasts
 * into a grid lookup, a logout or a forced refresh.
 */
package com.mobile.mbank.launcher.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.utils.BehavorUtil;
import com.mobile.mbank.common.api.utils.BehavorUtil_;
import com.mobile.mbank.common.api.utils.WindowUtils;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.activity.IndexActivity;
import com.mobile.mbank.launcher.presenter.IndexLifePresenter;
import com.mobile.mbank.launcher.view.IIndexLifeView;
import com.mobile.mbank.launcher.widget.CustomTitleView;
import com.mobile.mbank.launcher.widget.floatwindow.FabScrollListener;
import com.mobile.mbank.launcher.widget.refresh.LoadingLinearLayoutFixedHeader;
import com.mobile.mbank.launcher.widget.refresh.RefreshLayout;
import com.mobile.mbank.template.api.common.adapter.TemplateAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mpaas.mas.adapter.api.MPLogger;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

@EFragment(R.layout.fragment_index_life)
public class IndexLifeFragment extends NewBasePresenterFragment<IIndexLifeView, IndexLifePresenter> implements IIndexLifeView {

    @ViewById(R.id.iv_search)
    ImageView ivSearch;

    @ViewById(R.id.iv_voice)
    ImageView ivVoice;

    @ViewById(R.id.iv_msg)
    ImageView ivMsg;

    @ViewById(R.id.rl_refresh)
    RefreshLayout          rlRefresh;

    @ViewById(R.id.rl_title)
    CustomTitleView        rlTitle;

    @ViewById(R.id.rv_content)
    RecyclerView           rvContent;

    @ViewById(R.id.tv_search)
    TextView               tvSearch;

    /**
     * Created once and kept across view recreations, because initVariable only builds it when the
     * field is null.
     */
    private TemplateAdapter            adapter;

    /**
     * Refresh header; rebuilt on every initVariable call and hidden or shown together with the
     * title.
     */
    private LoadingLinearLayoutFixedHeader loadingView;

    /**
     * Registered at most once per instance, guarded by the null check in initVariable, and
     * unregistered in onDestroy rather than onDestroyView.
     */
    private LifeBroadcastReceiver          broadcastReceiver;

    /**
     * Uses the runtime class, so in the IndexLifeFragment_ subclass the tag is
     * "IndexLifeFragment_", whereas getFragmentName always returns the fixed literal.
     */
    private final String                   TAG          = getClass().getSimpleName();

    /**
     * A local broadcast with this action makes the receiver reload life data with the refresh flag
     * set to true.
     */
    public static final String             SEC_TIME_OUT = "sec_time_out";

    @Override
    public String getFragmentName() {
        return "IndexLifeFragment";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both base fields are assigned before super.onCreate runs; the cast requires the host
        // activity to be an IndexActivity and throws ClassCastException otherwise.
        basePageId = "20003";
        baseAdTableView = ((IndexActivity)getActivity()).getAdTableView();
        super.onCreate(savedInstanceState);
        onShowAllAds(300);
    }

    @Override
    public void loginSuccess() {

    }

    @Override
    protected IndexLifePresenter CreatePresenter() {
        return new IndexLifePresenter();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only on becoming visible, with the same false flag that loadData uses, while
        // pull-to-refresh and the timeout broadcast pass true.
        if (!hidden) {
            mPresenter.getLifeData(getContext(), false);
        }
    }

    /**
     * When the fragment is hidden at view creation, the initial data load is skipped. Showing it
     * later calls getLifeData.
     */
    @AfterViews
    public void init() {
        // Order matters: initView sets the adapter and the loadingView header, and both are
        // created in initVariable, so calling initView first would dereference a null loadingView.
        initTitle();
        initVariable();
        initView();
        if (isHidden()) {
            return;
        }
        loadData();
    }

    private void initVariable() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(linearLayoutManager);
        rvContent.setItemAnimator(new DefaultItemAnimator());
        rvContent.setHasFixedSize(true);

        // Reusing an existing adapter keeps its data when the view is rebuilt.
        if (adapter == null) {
            adapter = new TemplateAdapter(getActivity());
        }
        loadingView = new LoadingLinearLayoutFixedHeader(getParentContext());
        // A user pull requests data with the refresh flag true, which setDateList later receives
        // as isRefresh.
        rlRefresh.setRefreshListener(new RefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                mPresenter.getLifeData(getContext(), true);
            }
        });

        // Hides the activity's bottom bar and this title; resetTitle restores the title and
        // header, but not the bottom bar.
        rlRefresh.setOnSurpriseListener(new RefreshLayout.OnSurpriseListener() {
            @Override
            public void onSurprise() {
                ((IndexActivity) getParentContext()).hideBottom();
                hideTitle();
            }
        });
        rlRefresh.setOnScrollOffsetListener(new RefreshLayout.OnScrollOffsetListener() {
            @Override
            public void onOffsetListener(int offset, boolean isCanRefresh, boolean isScrolledEnd) {
            }
        });
        // Pulling or releasing forces the title background fully opaque (alpha 255), the same
        // value initTitle and resetTitle use.
        rlRefresh.setOnHeaderListener(new RefreshLayout.OnHeaderListener() {
            @Override
            public void onPull() {
                rlTitle.getBackground().setAlpha(255);
            }

            @Override
            public void onRelease() {
                rlTitle.getBackground().setAlpha(255);
            }
        });
        rvContent.addOnScrollListener(new FabScrollListener(this));
        // Three actions reach the single receiver, which dispatches on the action string in
        // onReceive.
        if (broadcastReceiver == null) {
            broadcastReceiver = new LifeBroadcastReceiver();
            IntentFilter intentFilter=new IntentFilter();
            intentFilter.addAction("LIFE_SERVICE_CAST_ACTION");
            intentFilter.addAction("LOGIN_INVALID_ACTION");
            intentFilter.addAction(SEC_TIME_OUT);
            // LocalBroadcastManager only delivers broadcasts sent within this app process.
            LocalBroadcastManager.getInstance(getParentContext()).registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    private void initView() {
        rlRefresh.setVisibility(View.VISIBLE);
        initRecyclerView();
        // The header spans the refresh layout's width and wraps its own height.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingView.setLayoutParams(layoutParams);
        rlRefresh.setRefreshHeader(loadingView);
    }

    /**
     * Fetches the list without the refresh flag and asks for the search word shown in tvSearch.
     */
    private void loadData() {
        mPresenter.getLifeData(getContext(), false);
        mPresenter.getSearchWord();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the one-time registration in initVariable; the field itself is left set.
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getParentContext()).unregisterReceiver(broadcastReceiver);
        }
    }

    private void initTitle() {
        ivMsg.setImageResource(R.mipmap.icon_msg_black);
        ivSearch.setImageResource(R.mipmap.icon_search_gray);
        ivVoice.setImageResource(R.mipmap.voice_gray);
        ColorDrawable drawable = new ColorDrawable(getResources().getColor(R.color.normal_btn_white));
        drawable.setAlpha(255);
        // The spacer inside the title is given the status bar height, e.g. a 72 px status bar
        // gives a 72 px spacer, so the title content sits below it.
        int statusHeight = WindowUtils.getStatusBarHeight(getContext());
        View statusBarView = rlTitle.findViewById(R.id.v_status_bar);
        ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
        lp.height = statusHeight;
        statusBarView.setLayoutParams(lp);
        statusBarView.setVisibility(View.VISIBLE);
        // setBackground exists only from API 16 (JELLY_BEAN); older versions use
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            rlTitle.setBackground(drawable);
        } else {
            rlTitle.setBackgroundDrawable(drawable);
        }
        // Measuring with UNSPECIFIED in both directions gives the title its desired size before
        // any layout pass.
        rlTitle.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        rvContent.setAdapter(adapter);
    }

    /**
     * Does nothing once rlTitle is null, as after IndexLifeFragment_ clears it in onDestroyView.
     */
    public void hideTitle() {
        if (rlTitle != null) {
            rlTitle.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        }
    }

    public void resetTitle() {
        if (rlTitle != null) {
            rlTitle.getBackground().setAlpha(255);
            rlTitle.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends the refresh layout's state, then brings back the title and header hidden by onSurprise.
     */
    public void refreshReset() {
        rlRefresh.refreshReset();
        resetTitle();
    }

    @Override
    public void setDateList(List<TemplateGroupInfo> list, boolean isRefresh) {
        // A null or empty list is ignored, leaving old content and posting no event; on refresh,
        // child views and the recycled view pool are cleared first so holders built for the old
        // data are not reused.
        if (list != null && list.size() > 0 && adapter != null) {
            if (isRefresh) {
                rvContent.removeAllViews();
                rvContent.getRecycledViewPool().clear();
            }
            adapter.setDateList(list);
            // Posts the fragment name under the "TAB_CHANGE" tag to the shared EventBus.
            EventBus.getDefault().post("IndexLifeFragment", "TAB_CHANGE");
        }
    }

    @Override
    public void refreshFinish() {
        rlRefresh.refreshComplete();
    }


    @Override
    public void setRefreshing() {
        rlRefresh.autoRefresh();
    }

    @Override
    public void setSearchWord(String content) {
        tvSearch.setText(content);
    }


    @Click({R.id.iv_voice})
    public void voiceClick() {
        mPresenter.openVoiceSearch();
    }

    @Click({R.id.tv_search, R.id.iv_search})
    public void searchClick(View view) {
        // Uses the displayed search word, as last set by setSearchWord, both for the search event
        // record and for the presenter's text search.
        String keyword = (String) tvSearch.getText();
        BehavorUtil_.getInstance_(view.getContext()).searchEvent(BehavorUtil.SEARCH_TEXT, keyword);
        mPresenter.openTextSearch(keyword);
    }

    @Click({R.id.iv_msg})
    void click(View view) {
    }


    private class LifeBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Needs a non-empty "name" extra; currentMenuId is passed along as read and may be
            // null.
            if ("LIFE_SERVICE_CAST_ACTION".equals(action)) {
                String name = intent.getStringExtra("name");
                String currentMenuId = intent.getStringExtra("currentMenuId");
                if (!TextUtils.isEmpty(name)) {
                    mPresenter.fetchGridIdInfo(name, currentMenuId);
                }
            } else if ("LOGIN_INVALID_ACTION".equals(action)) {
                // Logs out only when logged in, so repeated invalid-login broadcasts log out once.
                if (AppCache.getInstance().isLogin()) {
                    AppCache.getInstance().logoout();
                }
            } else if (TextUtils.equals(SEC_TIME_OUT, action)) {
                MPLogger.debug(TAG, SEC_TIME_OUT);
                // Guards against a broadcast arriving when no presenter exists.
                if (mPresenter != null) {
                    mPresenter.getLifeData(getContext(), true);
                }
            }
        }

    }
}
