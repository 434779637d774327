/*
 * Shows a tab with a search title bar and a pull-to-refresh list of module rows, driven by
 * CreditCardPresenter through the ICreditCardView callbacks. Setup in init runs in a fixed order:
 * title styling, then initVariable, which creates loadingView and the list's layout manager, then
 * the refresh listeners and view setup that need loadingView, then the first data request.
 * onHiddenChanged uses a null loadingView to tell whether setup has run yet. A saved floorVersion
 * preference, compared on each show, decides whether module data is requested again, while the
 * search word is requested on every show. The title icons open voice search, text search or an H5
 * message page.
 */
package com.mobile.mbank.launcher.fragment;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.data.AppPreference;
import com.mobile.mbank.common.api.service.H5NebulaHeplerService;
import com.mobile.mbank.common.api.utils.BehavorUtil;
import com.mobile.mbank.common.api.utils.BehavorUtil_;
import com.mobile.mbank.common.api.utils.UIHandler;
import com.mobile.mbank.common.api.utils.WindowUtils;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.adapter.AppListBean;
import com.mobile.mbank.launcher.adapter.MineMenuAdapter;
import com.mobile.mbank.launcher.presenter.CreditCardPresenter;
import com.mobile.mbank.launcher.rpc.model.MhModelList4InterfaceBean;
import com.mobile.mbank.launcher.view.ICreditCardView;
import com.mobile.mbank.launcher.widget.CustomTitleView;
import com.mobile.mbank.launcher.widget.refresh.LoadingLinearLayoutFixedHeader;
import com.mobile.mbank.launcher.widget.refresh.RefreshLayout;
import com.mpaas.mas.adapter.api.MPLogger;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_credit_card_layout)
public class CreditCardFragment extends NewBasePresenterFragment<ICreditCardView, CreditCardPresenter> implements ICreditCardView {
    @ViewById(R.id.tv_search)
    TextView tvSearch;
    @ViewById(R.id.rl_refresh)
    RefreshLayout refreshLayout;
    @ViewById(R.id.rv_content)
    RecyclerView recyclerView;
    @ViewById(R.id.rl_title)
    CustomTitleView rlTitle;
    @ViewById(R.id.iv_search)
    ImageView iv_search;
    @ViewById(R.id.iv_voice)
    ImageView iv_voice;
    @ViewById(R.id.iv_msg)
    ImageView ivMsg;
    @ViewById(R.id.iv_scan)
    ImageView ivScan;
    @ViewById(R.id.rl_search_bg)
    RelativeLayout rl_search_bg;

    /**
     * Created only in initVariable; while it is null, onHiddenChanged treats setup as not yet done
     * and calls init.
     */
    private LoadingLinearLayoutFixedHeader loadingView;
    /**
     * floorVersion preference value (default "1") seen at the last load; a different stored value
     * on a later show triggers a new module request.
     */
    private String mFloorVersion;

    /**
     * Filled lazily by getHeplerService and reused after the first successful lookup.
     */
    private H5NebulaHeplerService heplerService;


    @Override
    public void loginSuccess() {

    }

    @Override
    protected CreditCardPresenter CreatePresenter() {
        return new CreditCardPresenter();
    }



    @AfterViews
    public void init() {

        // If hidden at injection, setup is deferred until shown, including loadingView creation and
        // the first data load.
        if (isHidden()) {//已经在后台了
            return;
        }
        // initVariable must come before initRefreshListener and initView, since both use
        // loadingView, which initVariable creates.
        initTitle();
        initVariable();
        initRefreshListener();
        initView();
        loadData();
    }




    /** The modules as rows of the mine tab's menu list: name, picture (MPS image URL + path), second-level page. */
    @Override
    public void loadData(List<MhModelList4InterfaceBean> beanList) {
        List<AppListBean> menus = new ArrayList<>();
        // A null beanList gives an empty row list rather than an error.
        if (beanList != null) {
            for (MhModelList4InterfaceBean bean : beanList) {
                AppListBean menu = new AppListBean();
                menu.menuName = bean.modelName;
                // The image URL prefix and modelPic are joined by plain concatenation, with no
                // separator added between them.
                menu.menuIcoUrl = AppCache.getInstance().getMPSImageUrl() + bean.modelPic;
                menu.transUrl = bean.modelUrl;
                menus.add(menu);
            }
        }
        // A new MineMenuAdapter is attached on each call, so every load replaces the whole list
        // instead of updating the previous adapter.
        recyclerView.setAdapter(new MineMenuAdapter(menus, getActivity()));
    }

    @Override
    public void setSearchWord(String searchKey) {
        tvSearch.setText(searchKey);
    }

    /**
     * 初始化参数
     */
    private void initVariable() {
        loadingView = new LoadingLinearLayoutFixedHeader(getParentContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        // Snapshot that onHiddenChanged compares against to decide whether to reload.
        mFloorVersion = AppPreference.getInstance().getSharePreferences("floorVersion", "1");
    }

    private void initView() {
        refreshLayout.setVisibility(View.VISIBLE);
        initRefreshView();
    }

    private void loadData() {
        // Only the module request is wrapped; if it throws, the error is logged and the search
        // word is still requested.
        try {
            mPresenter.getCreditCardData();
        } catch (Exception e) {
            MPLogger.error("CreditCardFragment", "获取MP2084出错。");
        }
        mPresenter.getSearchWord();
    }

    @Override
    public void refreshFinish() {
        // The null check keeps a presenter callback from failing when refreshLayout is not set.
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }

    @Override
    public String getFragmentName() {
        return "CreditCardFragment";
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Views exist but loadingView is null only when init returned early because the
            // fragment was hidden, so init runs now and does the first load; the return skips the
            // version check because that load just happened.
            if (loadingView == null && recyclerView != null) {
                init();
                return;
            }
            String newFloorVersion = AppPreference.getInstance().getSharePreferences("floorVersion", "1");
            // Module data is requested again only when the stored floorVersion changed since the
            // last load, for example from "1" to "2"; the snapshot is updated first.
            if (!newFloorVersion.equals(mFloorVersion)) {
                mFloorVersion = newFloorVersion;
                try {
                    mPresenter.getCreditCardData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //更新标题搜索词
            mPresenter.getSearchWord();
        }

    }




    /**
     * 语音搜索
     */
    @Click(R.id.iv_voice)
    public void voiceClick() {
        mPresenter.openVoiceSearch();
    }

    /**
     * 文本搜索
     */
    @Click({R.id.tv_search, R.id.iv_search})
    public void searchClick(final View view) {
        // The displayed search word, set through setSearchWord, becomes the query itself. The
        // tracking event is sent even when the text is null, but the search opens only for
        // non-null text.
        String searchText = (String) tvSearch.getText();       // 搜索行为上报数据埋点
        BehavorUtil_.getInstance_(view.getContext()).searchEvent(BehavorUtil.SEARCH_TEXT, searchText);
        if (searchText != null) {
            mPresenter.openTextSearch(searchText);
        }
    }



    /**
     * 消息中心
     */
    @Click(R.id.iv_msg)
    public void msgClick() {
        // Opens the message center H5 page at a fixed path through the lazily fetched helper
        // service.
        getHeplerService().startH5Page(getParentContext(), "/ynet_message_center/message_center/index.html", true);
    }


    private H5NebulaHeplerService getHeplerService() {
        // Found by interface name in the micro-application context on first use; if that lookup
        // gives null, it is tried again on the next call.
        if (heplerService == null) {
            heplerService = (H5NebulaHeplerService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                    .findServiceByInterface(H5NebulaHeplerService.class.getName());
        }
        return heplerService;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initTitle() {
        ivScan.setVisibility( View.GONE );
        ivMsg.setImageResource( R.mipmap.ic_index_msg_black );
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.white));
        colorDrawable.setAlpha(255);
        int statusHeight = WindowUtils.getStatusBarHeight(getContext());
        View vStatusBar = rlTitle.findViewById(R.id.v_status_bar);
        ViewGroup.LayoutParams statsusLp = vStatusBar.getLayoutParams();
        statsusLp.height = statusHeight;
        vStatusBar.setLayoutParams(statsusLp);
        vStatusBar.setVisibility(View.VISIBLE);
        // setBackground needs API 16, so older devices get the equivalent setBackgroundDrawable
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            rlTitle.setBackground(colorDrawable);
        } else {
            rlTitle.setBackgroundDrawable(colorDrawable);
        }

        rl_search_bg.setBackground(getResources().getDrawable(R.drawable.shape_life_title_search_bg));
        iv_search.setBackground(getResources().getDrawable(R.mipmap.ic_index_search_black));
        iv_voice.setImageResource(R.mipmap.voice_gray);
        tvSearch.setTextColor(Color.parseColor("#b3b3b3"));

    }

    private void initRefreshListener() {
        // loadingView must already exist here, because it becomes the pull header.
        refreshLayout.setRefreshHeader(loadingView);
        refreshLayout.setRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mPresenter != null) {
                    try {
                        mPresenter.getCreditCardData();
                        // The header closes after a fixed 2200 ms delay whether or not data has
                        // arrived, and refreshFinish may close it sooner when the presenter calls
                        // back; on an exception it closes at once.
                        UIHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshLayout.refreshComplete();
                            }
                        }, 2200);
                    } catch (Exception e) {
                        MPLogger.error("CreditCardFragment", "获取MP2084出错。");
                        refreshLayout.refreshComplete();
                    }
                }
            }
        });
        refreshLayout.setOnHeaderListener(new RefreshLayout.OnHeaderListener() {
            @Override
            public void onPull() {
                // rlTitle's background is the ColorDrawable set in initTitle, and both pull and
                // release keep it fully opaque at alpha 255, so the title does not fade while the
                // header moves.
                rlTitle.getBackground().setAlpha(255);
            }

            @Override
            public void onRelease() {
                rlTitle.getBackground().setAlpha(255);
            }
        });
    }

    private void initRefreshView() {
        // Measures the title at its natural size with UNSPECIFIED width and height, then gives
        // loadingView full-width, wrap-content layout params.
        rlTitle.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingView.setLayoutParams(lp);
    }



}
