/*
 * Runs the investment tab of the launcher. It shows a pull-to-refresh RecyclerView of template
 * floors, filled by InvestmentPresenter, under a header card that switches between logged-in and
 * logged-out layouts. A model type ("a", "b" or "c") read from the cached MC0011 result decides
 * three things: which header layout is inflated, whether the list sits below the title bar or runs
 * under it, and which title icon set is used. For "b" and "c", a scroll listener recolours and
 * fades the title as the first item leaves the screen. The presenter calls back setDateList,
 * setSearchWord, refreshFinish and setRefreshing, and setDateList with refreshFloor rebuilds the
 * header and the adapter.
 */
package com.mobile.mbank.launcher.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.data.AppPreference;
import com.mobile.mbank.common.api.service.H5NebulaHeplerService;
import com.mobile.mbank.common.api.service.LoginService;
import com.mobile.mbank.common.api.utils.BehavorUtil;
import com.mobile.mbank.common.api.utils.BehavorUtil_;
import com.mobile.mbank.common.api.utils.StatusBarUtil;
import com.mobile.mbank.common.api.utils.WindowUtils;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.activity.IndexActivity;
import com.mobile.mbank.launcher.presenter.InvestmentPresenter;
import com.mobile.mbank.launcher.receiver.LoginSuccessBroadcastReceiver;
import com.mobile.mbank.launcher.rpc.model.MC0011BodyResultBean;
import com.mobile.mbank.launcher.rpc.model.MC0011ResultBean;
import com.mobile.mbank.launcher.rpc.model.Mp5942BodyResultBean;
import com.mobile.mbank.launcher.view.IInvestmentView;
import com.mobile.mbank.launcher.widget.CustomTitleView;
import com.mobile.mbank.launcher.widget.floatwindow.FabScrollListener;
import com.mobile.mbank.launcher.widget.refresh.LoadingLinearLayoutFixedHeader;
import com.mobile.mbank.launcher.widget.refresh.RefreshLayout;
import com.mobile.mbank.template.api.common.adapter.TemplateAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

@EFragment(R.layout.fragment_investment_layout)
public class InvestmentFragment extends NewBasePresenterFragment<IInvestmentView, InvestmentPresenter>
        implements IInvestmentView, View.OnClickListener, LoginSuccessBroadcastReceiver.LoginSuccessCallback {

    /**
     * Created in initVariable and read by the scroll listener, which checks whether the header is
     * still the first visible item.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * Height of the first child with a non-zero height, measured once on the first scroll in "b"
     * and "c" modes. setDateList resets it to 0 when floors are rebuilt, so it is measured again
     * for the new header.
     */
    private int firstItemHeight;

    /**
     * setDateList replaces this adapter with a new instance when refreshFloor is true, so other
     * code must not hold on to an old reference.
     */
    private TemplateAdapter adapter;

    /**
     * Refresh header created in initTitle and installed by initRecyclerRefresh. initTitle must
     * therefore run before both initRecyclerRefresh and the refresh listeners that touch it.
     */
    private LoadingLinearLayoutFixedHeader loadingView;

    @ViewById(R.id.rl_refresh)
    RefreshLayout rlRefresh;
    @ViewById(R.id.rl_title)
    CustomTitleView rlTitle;
    /**
     * Not injected: initMineHead inflates it for the current model type. If the type is none of
     * "a", "b" or "c", it keeps its previous value.
     */
    FrameLayout rlHeader;
    @ViewById(R.id.rv_incestment_content)
    RecyclerView rvContent;
    @ViewById(R.id.tv_search)
    TextView tvSearch;
    @ViewById(R.id.rl_search_bg)
    RelativeLayout searchBar;
    @ViewById(R.id.iv_search)
    ImageView ivSearch;
    @ViewById(R.id.iv_voice)
    ImageView ivVoice;
    @ViewById(R.id.iv_msg)
    ImageView ivMsg;
    @ViewById(R.id.iv_cs)
    ImageView ivCs;

    /**
     * Last value of the "floorVersion" preference, defaulting to "1". It is refreshed in
     * onHiddenChanged.
     */
    private String mFloorVersion;

    /**
     * Scroll distance handed to the title view, equal to firstItemHeight minus the title height.
     */
    private int alphaDistance;

    /**
     * Looked up lazily; always read it through getHeplerService.
     */
    private H5NebulaHeplerService heplerService;

    // 投资首页多样化
    private String modelType = "a";
    /**
     * These header views are found in rlHeader by bindHeader, and must be re-bound whenever the
     * header is re-inflated.
     */
    RelativeLayout loginedInvestLay;
    RelativeLayout nologinInvestLay;
    TextView tvMoneyNumber;
    TextView tvTotalMoneyNumber;
    TextView tvLogin;
    /**
     * Placeholder total. formatWinMoney returns any string containing "--" unchanged, so the
     * placeholder survives formatting.
     */
    String winMoney = "--";

    private final String INVESTMENT_MONEY_HIDE =  "INVESTMENT_MONEY_HIDE";

    CheckBox cbMoneyShow;
    /**
     * Looked up in initVariable. The money-number click checks it for null before using it.
     */
    private LoginService loginService;

    public InvestmentFragment() {
        // Required empty public constructor
    }

    @Override
    public String getFragmentName() {
        return "InvestmentFragment";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        basePageId = "20002";
        // The host activity must be an IndexActivity; otherwise this cast throws
        // ClassCastException.
        baseAdTableView = ((IndexActivity) getActivity()).getAdTableView();
        super.onCreate(savedInstanceState);

        onShowAllAds(300);
    }


    @Override
    protected InvestmentPresenter CreatePresenter() {
        return new InvestmentPresenter();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Each time the fragment becomes visible, it reloads investment data without forcing a
        // refresh and fetches the search hint again.
        mPresenter.getInvestmentData(getContext(), false);
        mPresenter.getSearchWord();
    }

    @AfterViews
    public void init() {
        // Views are set up even when the fragment is hidden when they are injected; only the
        // first load waits until it is shown.
        // initTitle runs before initVariable reads the cached modelType, so on the first init
        // its modelType check sees the default "a".
        initTitle();
        // initVariable inflates the header and creates the adapter before initView attaches it.
        // initRefreshListener runs after initVariable, so the scroll listener it picks matches the
        // cached model type.
        initVariable();
        initRefreshListener();
        initView();
        if (!isHidden()) {
            // The first load only fetches the search hint; investment data is requested in
            // onSupportVisible and onHiddenChanged.
            loadData();
        }
        // Fills the header card from the cached login state and total, even while hidden.
        refreshView();
    }

    private void initVariable() {
        loginService = (LoginService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(LoginService.class.getName());
        MC0011ResultBean mc0011ResultBean = AppCache.getInstance().getCache(MC0011ResultBean.class.getName() + "_02",
                MC0011ResultBean.class, true);
        if(mc0011ResultBean != null && mc0011ResultBean.body != null
                && !TextUtils.isEmpty( mc0011ResultBean.body.modelType )){
            // Lower-cased so that a cached "B" or "C" matches the case-sensitive checks in
            // initMineHead and initRefreshListener.
            modelType = mc0011ResultBean.body.modelType.toLowerCase();
        }
        // The header must be inflated here before bindHeader looks up views inside it.
        initMineHead(modelType);
        bindHeader();
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(linearLayoutManager);
        rvContent.setItemAnimator(new DefaultItemAnimator());
        rvContent.setHasFixedSize(true);
        // Created once per fragment instance. On a later init the existing adapter is kept and
        // receives the newly inflated header.
        if (adapter == null) {
            adapter = new TemplateAdapter(getActivity());
        }
        // The header becomes the first item of the list, so it is the child whose scroll-off
        // drives the title changes.
        adapter.addHeaderView(rlHeader);

        mFloorVersion = AppPreference.getInstance().getSharePreferences("floorVersion", "1");
    }

    private void bindHeader() {
        loginedInvestLay = (RelativeLayout) rlHeader.findViewById(R.id.investment_card_logined);
        cbMoneyShow = (CheckBox) rlHeader.findViewById(R.id.cb_money_show);
        tvMoneyNumber = (TextView) rlHeader.findViewById(R.id.tv_money_number);
        tvTotalMoneyNumber = (TextView) rlHeader.findViewById(R.id.tv_total_money_num);
        nologinInvestLay = (RelativeLayout) rlHeader.findViewById(R.id.investment_card_nologin);
        tvLogin = (TextView) rlHeader.findViewById(R.id.tv_login);
        tvLogin.setOnClickListener(this);
        // Checked shows the literal "3.00" and the current winMoney; unchecked masks both with
        // asterisks. changeStyle applies the same rule when the card is redrawn.
        cbMoneyShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvMoneyNumber.setText("3.00");
                    tvTotalMoneyNumber.setText(winMoney);
                    if(AppCache.getInstance().isLogin()) {
                    }
                } else {
                    tvMoneyNumber.setText("******");
                    tvTotalMoneyNumber.setText("******");
                    if(AppCache.getInstance().isLogin()) {
                    }
                }

            }
        });
        // When logged out, this starts the login flow from the parent activity and stops there.
        // When logged in, it opens the wealth H5 page with showIndex=0.
        tvMoneyNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!AppCache.getInstance().isLogin() && loginService != null) {
                    loginService.loginStart((Activity)InvestmentFragment.this.getParentContext());
                    return;
                }
                if(AppCache.getInstance().isLogin()) {
                    getHeplerService().startH5Page(getParentContext(), String.format("/ynet_new_my_wealth/my_wealth/index.html?showIndex=%1$s", "0"), true);
                }
            }
        });
        // The logged-in card opens the same wealth page directly, with no login check.
        loginedInvestLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHeplerService().startH5Page(getParentContext(), String.format("/ynet_new_my_wealth/my_wealth/index.html?showIndex=%1$s", "0"), true);
            }
        });
    }

    private void initTitle() {
        // loadingView is built here, so it exists before initRecyclerRefresh installs it and
        // before the pull listeners show or hide it.
        loadingView = new LoadingLinearLayoutFixedHeader(getParentContext());
        ivCs.setImageResource(R.mipmap.icon_cs_black);
        ivMsg.setImageResource(R.mipmap.icon_msg_black);
        ivSearch.setImageResource(R.mipmap.icon_search_gray);
        ivVoice.setImageResource(R.mipmap.voice_gray);

        // Fully opaque white background for the title. onPull and onRelease later change the alpha
        // of this same drawable.
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.normal_btn_white));
        colorDrawable.setAlpha(255);

        // The title's status-bar spacer is sized to the real status bar height, so the title
        // content starts below the bar.
        int statusHeight = WindowUtils.getStatusBarHeight(getContext());
        View vStatusBar = rlTitle.findViewById(R.id.v_status_bar);
        ViewGroup.LayoutParams statsusLp = vStatusBar.getLayoutParams();
        statsusLp.height = statusHeight;
        vStatusBar.setLayoutParams(statsusLp);
        vStatusBar.setVisibility(View.VISIBLE);

        // In non-"a" modes the list runs under the title, so the loading header gets its own
        // status-bar-high spacer.
        if(!TextUtils.isEmpty(modelType) && !modelType.equals("a")) {
            View vLoadStatusBar = loadingView.findViewById(R.id.v_load_status_bar);
            ViewGroup.LayoutParams loadStatsusLp = vLoadStatusBar.getLayoutParams();
            loadStatsusLp.height = statusHeight;
            vLoadStatusBar.setLayoutParams(loadStatsusLp);
            vLoadStatusBar.setVisibility(View.VISIBLE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            rlTitle.setBackground(colorDrawable);
        } else {
            rlTitle.setBackgroundDrawable(colorDrawable);
        }
        // Measured with UNSPECIFIED specs, so the title has a measured size before the first
        // layout pass.
        rlTitle.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    // 投资首页多样化
    private void initMineHead(String modelType) {
        // An empty model type leaves layout, colours and rlHeader unchanged.
        if(!TextUtils.isEmpty(modelType)) {
            if (modelType.equals("a")) {
                // In mode "a" the refresh area is placed below the title, with dark icons on a
                // light search bar.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)rlRefresh.getLayoutParams();
                lp.addRule(RelativeLayout.BELOW, rlTitle.getId());
                tvSearch.setTextColor(Color.parseColor("#999999"));
                searchBar.setBackgroundResource(R.drawable.shape_life_title_search_bg);

                ivSearch.setImageResource(R.mipmap.icon_search_gray);
                ivVoice.setImageResource(R.mipmap.voice_gray);
                ivCs.setImageResource(R.mipmap.icon_cs_black);
                ivMsg.setImageResource(R.mipmap.icon_msg_black);

                // Inflated with a null parent; it is attached later as the adapter header.
                rlHeader = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.template_investment_top_a, null);

            } else {
                // In modes "b" and "c" the BELOW rule is removed so the list runs under a
                // transparent title. removeRule exists only from API 17, so older devices keep the
                // rule.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)rlRefresh.getLayoutParams();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    lp.removeRule(RelativeLayout.BELOW);
                }
                tvSearch.setTextColor(Color.parseColor("#ffffff"));
                searchBar.setBackgroundResource(R.drawable.shape_index_title_search_bg);

                ivSearch.setImageResource(R.mipmap.icon_search_white);
                ivVoice.setImageResource(R.mipmap.voice_white);
                ivCs.setImageResource(R.mipmap.icon_cs_white);
                ivMsg.setImageResource(R.mipmap.icon_msg_white);
                if (modelType.equals("c")) {
                    rlHeader = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.template_investment_top_c, null);
                } else if (modelType.equals("b")) {
                    // Any other non-"a" value gets white icons but keeps the previous rlHeader.
                    rlHeader = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.template_investment_top_b, null);
                }
            }
        }
    }

    private void initView() {
        rlRefresh.setVisibility(View.VISIBLE);
        rvContent.setAdapter(adapter);
        initRecyclerRefresh();
    }

    /**
     * 初始化下拉刷新监听
     */
    private void initRefreshListener() {
        // A pull-to-refresh forces a reload by passing true, unlike the visibility-driven loads.
        rlRefresh.setRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getInvestmentData(getContext(), true);
            }
        });
        rlRefresh.setOnSurpriseListener(new RefreshLayout.OnSurpriseListener() {

            // Pulling past the surprise distance hides the activity's bottom bar, then the title
            // and the loading header.
            @Override
            public void onSurprise() {
                ((IndexActivity) getParentContext()).hideBottom();
                handleTitleAlpha();
            }
        });
        rlRefresh.setOnHeaderListener(new RefreshLayout.OnHeaderListener() {
            @Override
            public void onPull() {
                // While pulling, the title background drops to alpha 120 out of 255; on release it
                // becomes fully transparent.
                rlTitle.getBackground().setAlpha(120);
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRelease() {
                rlTitle.getBackground().setAlpha(0);
            }
        });


        // The listener is chosen once, from the model type at init. setDateList can inflate a
        // header for another type but does not swap this listener.
        if(!TextUtils.isEmpty(modelType)) {
            if (modelType.equals("a")) {
                rvContent.addOnScrollListener(new FabScrollListener(this));
            } else if(modelType.equals("c") || modelType.equals("b")) {
                rvContent.addOnScrollListener(new FabScrollListener(this) {

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // When scrolling stops with the first child's top at or below the list
                        // top, the list is back at its start, so the white icon set and light
                        // search bar are restored.
                        if(recyclerView.getChildAt(0).getTop() >= 0) {
                            ivCs.setImageResource(R.mipmap.icon_cs_white);
                            ivMsg.setImageResource(R.mipmap.icon_msg_white);
                            searchBar.setBackgroundResource(R.drawable.shape_index_title_search_bg);
                            tvSearch.setTextColor(Color.parseColor("#ffffff"));
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // Runs once until reset. Example: if the first child is 600 px and the
                        // title 150 px, alphaDistance becomes 450.
                        if (firstItemHeight == 0) {
                            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                                if (recyclerView.getChildAt(i).getHeight() > 0) {
                                    firstItemHeight = recyclerView.getChildAt(i).getHeight();
                                    alphaDistance = firstItemHeight - rlTitle.getHeight();
                                    rlTitle.setUpperSlideAlphaDistance(alphaDistance);
                                    break;
                                }
                            }
                        }

                        // The title alpha is moved by dy only while the RecyclerView itself sits
                        // at top 0 in its parent.
                        if (recyclerView.getTop() == 0) {
                            rlTitle.setOffsetAlpha(dy, true);
                        }

                        // Screen y of the first child. A negative value means part of it has
                        // scrolled above the screen's top edge.
                        int[] position = new int[2];
                        recyclerView.getChildAt(0).getLocationOnScreen(position);
                        if (position[1] < 0) {
                            int marginTop = Math.abs(position[1]);
                            // Example: firstItemHeight 600 gives a threshold of 240. At marginTop
                            // 300 the icons turn dark with alpha 300/600*255 = 127; from 600 on
                            // they are fully opaque.
                            if (marginTop > firstItemHeight * 0.4) {
                                // Icons change only while the item at position 0, the header, is
                                // still the first visible one.
                                if (linearLayoutManager.findFirstVisibleItemPosition() < 1) {
                                    ivCs.setImageResource(R.mipmap.icon_cs_black);
                                    ivMsg.setImageResource(R.mipmap.icon_msg_black);
                                    ivSearch.setImageResource(R.mipmap.icon_search_gray);
                                    ivVoice.setImageResource(R.mipmap.voice_gray);

                                    searchBar.setBackgroundResource(R.drawable.shape_life_title_search_bg);
                                    tvSearch.setTextColor(Color.parseColor("#999999"));
                                    StatusBarUtil.setStatusBarDarkMode(getActivity(), true);

                                    if (marginTop < firstItemHeight) {
                                        int alpha = (int) (((float) marginTop / (float) firstItemHeight) * 255f);
                                        ivCs.setImageAlpha(alpha);
                                        ivMsg.setImageAlpha(alpha);
                                    } else {
                                        ivCs.setImageAlpha(255);
                                        ivMsg.setImageAlpha(255);
                                    }
                                }
                            } else {
                                // Scrolled back within 40% of the header: white icons at full
                                // alpha and a light status bar again.
                                if (linearLayoutManager.findFirstVisibleItemPosition() < 1) {
                                    StatusBarUtil.setStatusBarDarkMode(getActivity(), false);

                                    ivCs.setImageResource(R.mipmap.icon_cs_white);
                                    ivMsg.setImageResource(R.mipmap.icon_msg_white);
                                    ivSearch.setImageResource(R.mipmap.icon_search_white);
                                    ivVoice.setImageResource(R.mipmap.voice_white);

                                    searchBar.setBackgroundResource(R.drawable.shape_index_title_search_bg);
                                    tvSearch.setTextColor(Color.parseColor("#ffffff"));

                                    ivCs.setImageAlpha(255);
                                    ivMsg.setImageAlpha(255);
                                }
                            }
                        }

                        // The base listener runs after the title has been updated for this scroll
                        // step.
                        super.onScrolled(recyclerView, dx, dy);
                    }
                });
            }
        }
    }

    private void initRecyclerRefresh() {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingView.setLayoutParams(lp);
        // A surprise distance of 0 passed to the loading header.
        loadingView.setSurpriseDistance(0);
        rlRefresh.setRefreshHeader(loadingView);
    }

    private void loadData() {
        mPresenter.getSearchWord();
    }

    @Override
    public void setDateList(MC0011BodyResultBean mc0011BodyResultBean, boolean refreshFloor) {
        // mc0011BodyResultBean must be non-null. A null or empty floor list changes nothing, not
        // even the header card.
        List<TemplateGroupInfo> groupInfos = mc0011BodyResultBean.floorInfoList;
        if (adapter != null && groupInfos != null && groupInfos.size() > 0) {
            if (refreshFloor) {
                // The model type is passed as received, while initMineHead compares it
                // case-sensitively against lower-case values.
                initMineHead(mc0011BodyResultBean.modelType);
                bindHeader();
                firstItemHeight = 0;
                // Old child views and recycled view holders are discarded, so no holder from the
                // previous floors is reused with the new adapter.
                rvContent.removeAllViews();
                rvContent.getRecycledViewPool().clear();
                adapter.removeAllHeaderView();
                adapter = null;
                adapter = new TemplateAdapter(getActivity());
                adapter.addHeaderView(rlHeader);
                rvContent.setAdapter(adapter);
            }
            adapter.setDateList(groupInfos);
            refreshView();
            // After every accepted update, posts the string "InvestmentFragment" with tag
            // "TAB_CHANGE" on the default EventBus.
            EventBus.getDefault().post("InvestmentFragment", "TAB_CHANGE");
        }
    }

    @Override
    public void refreshView() {
        handleInvestmentTop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // A changed floor version is only stored here; no reload depends on it.
            String newFloorVersion = AppPreference.getInstance().getSharePreferences("floorVersion", "1");
            if (!newFloorVersion.equals(mFloorVersion)) {
                mFloorVersion = newFloorVersion;
            }

            // Becoming visible reloads data; becoming hidden ends any refresh animation still
            // running.
            mPresenter.getInvestmentData(getContext(), false);

            refreshView();
        } else {
            refreshFinish();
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
    public LinearLayout getContentView() {
        // Tags the list with "finance" as a side effect and returns null rather than a layout.
        rvContent.setTag("finance");
        return null;
    }

    @Override
    public void setSearchWord(String searchKey) {
        tvSearch.setText(searchKey);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * 语音搜索
     */
    @Click(R.id.iv_voice)
    public void scanClick() {
        mPresenter.openVoiceSearch();
    }

    /**
     * 文本搜索
     */
    @Click({R.id.tv_search, R.id.rl_search_bg})
    public void scanClick(View view) {
        // The search hint currently shown is used as the query. It is logged through BehavorUtil_
        // before the presenter opens text search.
        String text = tvSearch.getText().toString();

        BehavorUtil_.getInstance_(view.getContext()).searchEvent(BehavorUtil.SEARCH_TEXT, text);
        mPresenter.openTextSearch(text);
    }

    /**
     * 打开消息中心
     */
    @Click(R.id.iv_msg)
    public void voiceClick() {
        getHeplerService().startH5Page(getParentContext(), "/ynet_message_center/message_center/index.html", true);
    }

    /**
     * 下拉太远消失置顶标题
     */
    private void handleTitleAlpha() {
        // Hides both the title and the loading header. onPull makes only the loading header
        // visible again.
        if (rlTitle != null) {
            rlTitle.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 投资页面顶部
     * 是否登入
     * 获取累计总收益
     */
    private void handleInvestmentTop() {
        // If the cached result is missing or has an empty total, the previous winMoney value is
        // kept.
        Mp5942BodyResultBean resultBean = AppCache.getInstance().getObject(Mp5942BodyResultBean.class);
        if (resultBean != null && !TextUtils.isEmpty(resultBean.winMoney)) {
            winMoney = resultBean.winMoney;
        }

        changeStyle(AppCache.getInstance().isLogin());

        if(AppCache.getInstance().isLogin()) {
        }
    }

    /**
     * 投资首页样式转换
     */
    private void changeStyle(boolean isLogin) {
        if (isLogin) {
            loginedInvestLay.setVisibility(View.VISIBLE);
            nologinInvestLay.setVisibility(View.GONE);

            // Re-formatting is stable because formatWinMoney strips commas before parsing. For
            // example, "1,234.5" becomes "1,234.50" and stays that on the next call.
            winMoney = formatWinMoney(winMoney);
            cbMoneyShow.setVisibility(View.VISIBLE);
            // Uses the checkbox's current state, so redrawing keeps the user's show or hide
            // choice.
            if (cbMoneyShow.isChecked()) {
                tvMoneyNumber.setText("3.00");
                tvTotalMoneyNumber.setText(winMoney);
            } else {
                tvMoneyNumber.setText("******");
                tvTotalMoneyNumber.setText("******");
            }
            // Clears the text backgrounds to transparent.
            tvMoneyNumber.setBackgroundColor(Color.TRANSPARENT);
            tvTotalMoneyNumber.setBackgroundColor(Color.TRANSPARENT);
        } else {
            loginedInvestLay.setVisibility(View.GONE);
            nologinInvestLay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login: // 点击登入
                // loginService comes from initVariable; this handler uses it without a null check.
                loginService.loginStart((Activity)InvestmentFragment.this.getParentContext());
                break;
            default:
                break;
        }
    }

    /**
     * 获取到helper操作对象
     */
    private H5NebulaHeplerService getHeplerService() {
        // Looked up on first use and cached for later calls.
        if (null == heplerService) {
            heplerService = (H5NebulaHeplerService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(H5NebulaHeplerService.class.getName());
        }
        return heplerService;
    }

    /**
     * 金额格式化
     * 千分位、两位小数保留
     */
    private String formatWinMoney(String money) {
        // money must be non-null. Example: "1234567.899" becomes "1,234,567.89", since
        // RoundingMode.DOWN truncates. A non-numeric string becomes "--".
        if (!money.contains("--")) {
            try {
                double price = Double.parseDouble(money.replace(",", ""));
                DecimalFormat df = new DecimalFormat("#,##0.00");
                df.setRoundingMode(RoundingMode.DOWN);
                money = String.valueOf(df.format(price));
            } catch (Exception e) {
                money = "--";
            }
        }
        return money;
    }

    @Override
    public void loginSuccess() {
    }

    @Override
    public void onLoginSuccess() {

        // Switches the card to the logged-in layout at once, using whatever winMoney is already
        // held, without reading the cache again.
        changeStyle(true);
    }
}
