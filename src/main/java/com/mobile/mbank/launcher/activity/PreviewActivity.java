package com.mobile.mbank.launcher.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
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
import com.alipay.mobile.rome.longlinkservice.LongLinkSyncService;
import com.mobile.mbank.common.api.activity.BasePresenterActivity;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.data.AppPreference;
import com.mobile.mbank.common.api.model.UserBean;
import com.mobile.mbank.common.api.model.UserBodyBean;
import com.mobile.mbank.common.api.service.H5NebulaHeplerService;
import com.mobile.mbank.common.api.service.LoginService;
import com.mobile.mbank.common.api.utils.BehavorUtil;
import com.mobile.mbank.common.api.utils.BehavorUtil_;
import com.mobile.mbank.common.api.utils.DateParserUtil;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.common.api.utils.StatusBarUtil;
import com.mobile.mbank.common.api.utils.WindowUtils;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.constant.DateConstants;
import com.mobile.mbank.launcher.presenter.PreviewPresenter;
import com.mobile.mbank.launcher.rpc.model.MC0013BodyResultBean;
import com.mobile.mbank.launcher.view.IPreviewView;
import com.mobile.mbank.launcher.widget.refresh.LoadingLinearLayoutFixedHeader;
import com.mobile.mbank.launcher.widget.refresh.RefreshLayout;
import com.mobile.mbank.template.api.common.adapter.TemplateAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mpaas.mas.adapter.api.MPLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Shows one page of template floors picked by the "pageType" and "pageId" bundle extras, with an
 * optional header: the investment card for "02" or the personal assets card for "04". onResume and
 * pull-to-refresh ask PreviewPresenter for data, which comes back through setDateList,
 * refreshFinish and setMyWealth. A local "LOGIN_FINISH" broadcast binds push and the long link to
 * the new user.
 */
public class PreviewActivity extends BasePresenterActivity<IPreviewView, PreviewPresenter> implements IPreviewView {
    /**
     * Starts as "a", so the headers inflated during onCreate use the "a" layouts; setDateList
     * replaces it with the server's modelType in lower case and re-inflates both headers.
     */
    private String modelType = "a";//样式
    private TemplateAdapter adapter;
    /**
     * Holds the earnings text shown on the logged-in investment card; changeStyle reformats it in
     * place through formatWinMoney, and any value containing "--" is kept unchanged.
     */
    String winMoney = "--";//收益金额
    //理财
    private RelativeLayout nologinInvestLay;
    private CheckBox cbMoneyShow;
    private RelativeLayout loginedInvestLay;
    private TextView tvLogin;
    private TextView tvMoneyNumber, tvTotalMoneyNumber;
    /**
     * Prefix of the per-user preference key that handleInvestmentTop reads; a stored value equal
     * to this same string means the user chose to hide the amounts.
     */
    private final String INVESTMENT_MONEY_HIDE = "INVESTMENT_MONEY_HIDE";
    private FrameLayout rlHeader;
    //       我的
    private FrameLayout flMineHeader;
    private RelativeLayout re_mine_personal_info;
    private LinearLayout ll_mine_total_assets;
    private LinearLayout ll_mine_total_debts;
    private ImageView iv_left_back;
    private TextView tv_title_name;
    private ImageView ivHeader;
    private ImageView im_mine_eye;//C样式控制金额显示的眼睛
    private TextView tv_userName;//用户名称
    private TextView tv_last_login;//登录日期
    private ImageView im_detail;//控制查看更多的箭头
    private TextView tvAssets;//总资产
    private TextView tvArrears;//总负债
    private View v_divider;
    // Header
    private LoadingLinearLayoutFixedHeader loadingView;
    private RefreshLayout rlRefresh;
    private RecyclerView rv_mine_content;
    /**
     * 登录广播接收器
     */
    private LoginSuccessBroadcastReceiver loginSuccessBroadcastReceiver;
    /**
     * Filled lazily by getHeplerService; read that field only through that method.
     */
    private H5NebulaHeplerService heplerService;
    /**
     * 客户编号
     */
    private String customerId;
    private String pushToken;
    /**
     * 特殊处理 ：C样式控制金额显示的眼睛 默认不展开
     */
    private boolean isEyeOpenC = false;

    /**
     * Overwritten in onCreate from the bundle; "02" and "04" also pick a header, while "00" and
     * "03" only set the title.
     */
    private String pageType = "01";//类型 00 首页 02理财 03生活服务 04我的
    private String pageId;//页面id
    private View v_status_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "bundle" extra must be present, since its values are read right away without a null
        // check.
        setContentView(R.layout.activity_preview);
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        pageType = bundle.getString("pageType");
        pageId = bundle.getString("pageId");
        // Runs after pageType and pageId are read, because initView picks the title and the header
        // from pageType.
        initView();
    }

    private void initView() {
        v_status_bar = findViewById(R.id.v_status_bar);
        iv_left_back = findViewById(R.id.iv_left_back);
        tv_title_name = findViewById(R.id.tv_title_name);
        v_divider = findViewById(R.id.v_divider);
        rlRefresh = findViewById(R.id.rl_refresh);
        rv_mine_content = findViewById(R.id.rv_mine_content);
        // Any other pageType, including null or "01", leaves the title text set by the layout.
        if (!TextUtils.isEmpty(pageType) && "00".equals(pageType)) {
            tv_title_name.setText("首页");
        } else if (!TextUtils.isEmpty(pageType) && "02".equals(pageType)) {
            tv_title_name.setText("理财");
        } else if (!TextUtils.isEmpty(pageType) && "03".equals(pageType)) {
            tv_title_name.setText("生活服务");
        } else if (!TextUtils.isEmpty(pageType) && "04".equals(pageType)) {
            tv_title_name.setText("我的");
        }
        loginSuccessBroadcastReceiver = new LoginSuccessBroadcastReceiver();
        IntentFilter loginSuccessIntentFilter = new IntentFilter();
        loginSuccessIntentFilter.addAction("LOGIN_FINISH");
        // Registered on the parent context's LocalBroadcastManager; onDestroy unregisters through
        // the same context, so the two must stay matched.
        LocalBroadcastManager.getInstance(this.getParentContext()).registerReceiver(loginSuccessBroadcastReceiver, loginSuccessIntentFilter);
        // The spacer view takes the exact status bar height, so content starts below the
        // transparent, dark-icon status bar set next.
        int mStatusBarHeight = WindowUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = v_status_bar.getLayoutParams();
        layoutParams.height = mStatusBarHeight;
        v_status_bar.setLayoutParams(layoutParams);
        v_status_bar.setVisibility(View.VISIBLE);
        StatusBarUtil.setStatusColor(this, getResources().getColor(R.color.transparent));
        StatusBarUtil.setStatusBarDarkMode(getWindow(), true);
        // Both headers are inflated for every pageType, because initMineInfo, setMyWealth and
        // handleInvestmentTop write into views of both.
        initMineHead(modelType);
        initInvestHead(modelType);
        LinearLayoutManager mineLinearLayoutManager = new LinearLayoutManager(this);
        mineLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_mine_content.setLayoutManager(mineLinearLayoutManager);
        rv_mine_content.setItemAnimator(new DefaultItemAnimator());
        rv_mine_content.setHasFixedSize(true);
        // Header views are cleared before one is added, so the adapter never holds more than one
        // header.
        if (adapter == null)
            adapter = new TemplateAdapter(this);
        adapter.removeAllHeaderView();
        rv_mine_content.removeAllViews();
        // Page types other than "02" and "04" get no header; their headers are still built but
        // never attached.
        if (!TextUtils.isEmpty(pageType) && "02".equals(pageType)) {
            adapter.addHeaderView(rlHeader);
        } else if (!TextUtils.isEmpty(pageType) && "04".equals(pageType)) {
            adapter.addHeaderView(flMineHeader);
        }

        rv_mine_content.setAdapter(adapter);
        iv_left_back.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        // The refresh listener is set before the loading header is created; onPull and onRelease
        // only read loadingView when they fire, so it exists by then.
        initRefreshListener();
        initRecyclerRefreshLoading();
    }

    @Override
    protected PreviewPresenter CreatePresenter() {
        return new PreviewPresenter();
    }

    /***********************************************************************************************
     * Other function
     **********************************************************************************************/

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads the page with the refresh flag false; only pull-to-refresh passes
        // true.
        mPresenter.getData(this, false, pageId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loginSuccessBroadcastReceiver != null) {
            // The field is nulled after unregistering, so a repeated onDestroy does not unregister
            // a second time.
            LocalBroadcastManager.getInstance(this.getParentContext()).unregisterReceiver(loginSuccessBroadcastReceiver);
            loginSuccessBroadcastReceiver = null;
        }
    }

    private void initRecyclerRefreshLoading() {
        // Built on the parent context and used as the refresh header; the header listener shows it
        // during a pull and hides it on release.
        loadingView = new LoadingLinearLayoutFixedHeader(this.getParentContext());
        ViewGroup.LayoutParams viewLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingView.setLayoutParams(viewLp);
        rlRefresh.setRefreshHeader(loadingView);
    }

    private void initRefreshListener() {
        // 设置下拉刷新监听器
        rlRefresh.setRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 下拉刷新
                mPresenter.getMyWealth();
                mPresenter.getData(PreviewActivity.this, true, pageId);
            }
        });
        rlRefresh.setOnHeaderListener(new RefreshLayout.OnHeaderListener() {
            @Override
            public void onPull() {
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRelease() {
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 初始化我的Head
     */
    private void initMineHead(String modelType) {
        // Only the "c" layout has the eye icon, so im_mine_eye is assigned only here, and only the
        // "c" paths in setMyWealth touch it; "a" and unknown styles share template_mine_top.
        if ("a".equals(modelType)) {
            flMineHeader = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.template_mine_top, null);
        } else if ("b".equals(modelType)) {
            flMineHeader = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.template_mine_top_b, null);
        } else if ("c".equals(modelType)) {
            flMineHeader = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.template_mine_top_c, null);
            im_mine_eye = (ImageView) flMineHeader.findViewById(R.id.im_mine_eye);
            im_mine_eye.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Logged out, a tap does nothing. Logged in, it flips isEyeOpenC: a closed eye
                    // opens and shows the presenter's assets and arrears, and an open eye closes
                    // and masks them as "******".
                    if (AppCache.getInstance().isLogin()) {
                        if (isEyeOpenC) {
                            isEyeOpenC = false;
                            im_mine_eye.setImageResource(R.drawable.ic_mine_eye_close);
                            tvAssets.setText("******");
                            tvArrears.setText("******");
                        } else {
                            isEyeOpenC = true;
                            im_mine_eye.setImageResource(R.drawable.ic_mine_eye_open);
                            tvAssets.setText(mPresenter.getAssets());
                            tvArrears.setText(mPresenter.getArrears());
                        }
                    }
                }
            });
        } else {
            flMineHeader = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.template_mine_top, null);
        }
        // All three layouts must use these view IDs, since the lookups below run for every style.
        re_mine_personal_info = (RelativeLayout) flMineHeader.findViewById(R.id.re_mine_personal_info);
        ivHeader = (ImageView) flMineHeader.findViewById(R.id.im_mine_avatar);
        tv_userName = (TextView) flMineHeader.findViewById(R.id.tv_mine_userName);
        tv_last_login = (TextView) flMineHeader.findViewById(R.id.tv_mine_last_login_time);
        im_detail = (ImageView) flMineHeader.findViewById(R.id.im_mine_go_detail);
        ll_mine_total_assets = (LinearLayout) flMineHeader.findViewById(R.id.ll_mine_total_assets);
        tvAssets = (TextView) flMineHeader.findViewById(R.id.tv_total_assets);
        ll_mine_total_debts = (LinearLayout) flMineHeader.findViewById(R.id.ll_mine_total_debts);
        tvArrears = (TextView) flMineHeader.findViewById(R.id.tv_total_debts);
        re_mine_personal_info.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Only opens login when logged out; a tap while logged in does nothing.
                if (!AppCache.getInstance().isLogin()) {
                    LoginService loginService = LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(LoginService.class.getName());
                    if (loginService != null) {
                        // The parent context is cast to Activity, so it must be an Activity for
                        // login to start.
                        loginService.loginStart((Activity) PreviewActivity.this.getParentContext());
                    }
                }
            }
        });
        ll_mine_total_assets.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Each totals tap records a behavior event, then opens the wealth H5 page on tab 0
                // for assets or tab 1 for debts.
                BehavorUtil_.getInstance_(PreviewActivity.this.getParentContext()).addEvent(BehavorUtil.MINE_ASSETS);
                getHeplerService().startH5Page(PreviewActivity.this.getParentContext(), String.format("/ynet_new_my_wealth/my_wealth/index.html?showIndex=%1$s", "0"), true);
            }
        });
        ll_mine_total_debts.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                BehavorUtil_.getInstance_(PreviewActivity.this.getParentContext()).addEvent(BehavorUtil.MINE_DEBTS);
                getHeplerService().startH5Page(PreviewActivity.this.getParentContext(), String.format("/ynet_new_my_wealth/my_wealth/index.html?showIndex=%1$s", "1"), true);
            }
        });
        //初始化头部数据
        initMineInfo();
    }

    /**
     * 初始化投资理财Head
     */
    private void initInvestHead(String modelType) {

        // There is no fallback layout here: a modelType other than a, b or c keeps the rlHeader
        // inflated earlier.
        if (!TextUtils.isEmpty(modelType) && modelType.equals("a")) {
            rlHeader = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.template_investment_top_a, null);
        } else if (!TextUtils.isEmpty(modelType) && modelType.equals("b")) {
            rlHeader = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.template_investment_top_b, null);
        } else if (!TextUtils.isEmpty(modelType) && modelType.equals("c")) {
            rlHeader = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.template_investment_top_c, null);
        }
        loginedInvestLay = rlHeader.findViewById(R.id.investment_card_logined);
        cbMoneyShow = rlHeader.findViewById(R.id.cb_money_show);
        tvMoneyNumber = rlHeader.findViewById(R.id.tv_money_number);

        tvTotalMoneyNumber = rlHeader.findViewById(R.id.tv_total_money_num);
        nologinInvestLay = rlHeader.findViewById(R.id.investment_card_nologin);
        tvLogin = (TextView) rlHeader.findViewById(R.id.tv_login);

        tvLogin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!AppCache.getInstance().isLogin()) {
                    LoginService loginService = LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(LoginService.class.getName());
                    if (loginService != null) {
                        loginService.loginStart((Activity) PreviewActivity.this.getParentContext());
                    }
                }
            }
        });
        // Checked means visible: checking writes the amount and winMoney, and unchecking masks
        // both fields; handleInvestmentTop sets the state from the stored preference.
        cbMoneyShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvMoneyNumber.setText("3.00");
                    tvTotalMoneyNumber.setText(winMoney);
                } else {
                    tvMoneyNumber.setText("******");
                    tvTotalMoneyNumber.setText("******");
                }
            }
        });
        tvMoneyNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged out opens login; logged in opens the wealth page on tab 0, the same
                // target as the logged-in card.
                if (!AppCache.getInstance().isLogin()) {
                    LoginService loginService = LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(LoginService.class.getName());
                    if (loginService != null) {
                        loginService.loginStart((Activity) PreviewActivity.this.getParentContext());
                    }
                } else if (AppCache.getInstance().isLogin()) {
                    getHeplerService().startH5Page(PreviewActivity.this.getParentContext(), String.format("/ynet_new_my_wealth/my_wealth/index.html?showIndex=%1$s", "0"), true);
                }


            }
        });
        loginedInvestLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getHeplerService().startH5Page(PreviewActivity.this.getParentContext(), String.format("/ynet_new_my_wealth/my_wealth/index.html?showIndex=%1$s", "0"), true);
            }
        });
    }

    /***********************************************************************************************
     * post function
     **********************************************************************************************/

    @Override
    public void setMyWealth(boolean showNum) {
        if (!TextUtils.isEmpty(modelType) && "c".equals(modelType)) {
            if (isEyeOpenC) {
                im_mine_eye.setImageResource(R.drawable.ic_mine_eye_open);
                tvAssets.setText(mPresenter.getAssets());
                tvArrears.setText(mPresenter.getArrears());
            } else {
                im_mine_eye.setImageResource(R.drawable.ic_mine_eye_close);
                tvAssets.setText("******");
                tvArrears.setText("******");
            }
        } else {
            if (showNum == false) {
                tvAssets.setText(mPresenter.getAssets());
                tvArrears.setText(mPresenter.getArrears());
            } else {
                tvAssets.setText("******");
                tvArrears.setText("******");
            }
        }
    }

    @Override
    public void initMineInfo() {
        if (!AppCache.getInstance().isLogin()) {
            tvAssets.setText("—");
            tvArrears.setText("—");
            tv_userName.setText("点击登录");
            im_detail.setVisibility(View.GONE);
            tv_last_login.setText("登录后查看资产和收益");
            // The logged-out hint is grey in the "c" style and orange in the others.
            if (!TextUtils.isEmpty(modelType) && "c".equals(modelType)) {
                tv_last_login.setTextColor(Color.parseColor("#999999"));
            } else {
                tv_last_login.setTextColor(Color.parseColor("#FD6724"));
            }
            ivHeader.setImageResource(R.mipmap.ic_logout_header);
        } else {
            UserBean userBean = AppCache.getInstance().getUserBean();
            // With a null body, the name and date keep their earlier text, but the wealth request
            // below still runs.
            if (null != userBean.body) {
                //填充用户名称
                String userName = "";
                if (TextUtils.isEmpty(userBean.body.getUser_name())) {
                    userName = "";
                } else {
                    userName = userBean.body.getUser_name();
                }
                // The name goes through Html.fromHtml, so markup in it is rendered, not shown as
                // raw tags.
                tv_userName.setText(Html.fromHtml(userName));
                //填充日期
                String resultDate = "上次登录:" + DateParserUtil.parseNumTxString(userBean.body.getUser_name(), DateConstants.dateFormat);
                tv_last_login.setText(resultDate);
                // The detail arrow shows only in the "a" style when logged in.
                if ("a".equals(modelType)) {
                    im_detail.setVisibility(View.VISIBLE);
                } else {
                    im_detail.setVisibility(View.GONE);
                }
            }
            mPresenter.getMyWealth();
        }
    }

    /**
     * 处理理财头部
     */
    private void handleInvestmentTop() {
        // changeStyle runs first, so the visible card and its text match the login state before
        // the checkbox state is restored.
        changeStyle(AppCache.getInstance().isLogin());
        if (AppCache.getInstance().isLogin()) {
            //判断本地缓存是否有隐藏余额的值
            UserBodyBean body = AppCache.getInstance().getUserBean().body;
            // The key is the prefix plus the user name; for user "li" it is INVESTMENT_MONEY_HIDE
            // + "li". A missing body or missing entry gives "", which leaves the amounts shown.
            String money = body == null ? "" : AppPreference.getInstance().getSharePreferences(INVESTMENT_MONEY_HIDE + body.getUser_name(), "");
            if (money.equals(INVESTMENT_MONEY_HIDE)) {
                // setChecked calls the listener only when the state changes; changeStyle has
                // already written text for the current state, so the fields end up correct either
                // way.
                cbMoneyShow.setChecked(false);
            } else {
                cbMoneyShow.setChecked(true);
            }
        }
    }

    /**
     * 改变头部的样式
     *
     * @param isLogin true 已经登录 false：没有登录的状态
     */
    private void changeStyle(boolean isLogin) {
        // Logged in, it shows the logged-in card with text that follows the checkbox; logged out,
        // it only swaps which card is visible and leaves the amount fields alone.
        if (isLogin) {
            loginedInvestLay.setVisibility(View.VISIBLE);
            nologinInvestLay.setVisibility(View.GONE);
            // A parseable number such as "1234.5" becomes "1,234.50"; "--" stays "--".
            winMoney = formatWinMoney(winMoney);


            cbMoneyShow.setVisibility(View.VISIBLE);
            if (cbMoneyShow.isChecked()) {
                tvMoneyNumber.setText("3.00");
                tvTotalMoneyNumber.setText(winMoney);
            } else {
                tvMoneyNumber.setText("******");
                tvTotalMoneyNumber.setText("******");
            }
            // Clears any background the layout gives these fields.
            tvMoneyNumber.setBackgroundColor(Color.TRANSPARENT);
            tvTotalMoneyNumber.setBackgroundColor(Color.TRANSPARENT);
        } else {
            loginedInvestLay.setVisibility(View.GONE);
            nologinInvestLay.setVisibility(View.VISIBLE);

        }
    }

    /***********************************************************************************************
     * the implement of methods
     **********************************************************************************************/

    @Override
    public void refreshFinish() {
        // Ends the pull-to-refresh animation on the refresh layout.
        rlRefresh.refreshComplete();
    }

    @Override
    public void setRefreshing() {
        // 自动下拉刷新
        rlRefresh.autoRefresh();
    }

    @Override
    public void setDateList(MC0013BodyResultBean bodyResultBean, boolean refreshFloor) {

        if (null != bodyResultBean) {
            List<TemplateGroupInfo> groupInfos = bodyResultBean.floorInfoList;
            if (null != adapter && null != groupInfos && groupInfos.size() > 0) {
                // 更新样式类型
                if (!TextUtils.isEmpty(bodyResultBean.modelType)
                        && !this.modelType.equals(bodyResultBean.modelType.toLowerCase())) {
                    this.modelType = bodyResultBean.modelType.toLowerCase();
                }
                // Both headers are re-inflated on every non-empty result, even when the style did
                // not change.
                initMineHead(modelType);
                initInvestHead(modelType);
                rv_mine_content.removeAllViews();
                // The recycled pool is cleared so view holders made for the old adapter are not
                // reused by the new one.
                rv_mine_content.getRecycledViewPool().clear();
                adapter.removeAllHeaderView();
                adapter = null;
                adapter = new TemplateAdapter(getActivity());
                if (!TextUtils.isEmpty(pageType) && "02".equals(pageType)) {
                    adapter.addHeaderView(rlHeader);
                } else if (!TextUtils.isEmpty(pageType) && "04".equals(pageType)) {
                    adapter.addHeaderView(flMineHeader);
                }

                rv_mine_content.setAdapter(adapter);
                adapter.setDateList(groupInfos);
                // Applies the login state and the stored show or hide choice to the newly inflated
                // investment header.
                refreshView();
            }
        }
    }

    @Override
    public void refreshView() {
        handleInvestmentTop();
    }

    /**
     * The lookup result is cached only when non-null, so a failed lookup is tried again on the
     * next call; callers use the result directly.
     */
    private H5NebulaHeplerService getHeplerService() {
        if (heplerService == null) {
            heplerService = (H5NebulaHeplerService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(H5NebulaHeplerService.class.getName());
        }
        return heplerService;
    }

    private class LoginSuccessBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            /**
             * 登录成功
             */
            if ("LOGIN_FINISH".equals(action) && AppCache.getInstance().isLogin()) {
                UserBean userBean = AppCache.getInstance().getUserBean();
                if (userBean != null && userBean.body != null) {

                    // The same user_id is used for the push binding and as the long-link user,
                    // paired with the current session ID.
                    String customeId = AppCache.getInstance().getUserBean().body.getUser_id();
                    PreviewActivity.this.customerId = customeId;

                    if (mPresenter != null) {
                        mPresenter.bindPush(customeId);
                    }

                    String lastLoginMobile = userBean.body.getMobile_no();
                    // Login is reported to the logger only when a mobile number is present.
                    if (!TextUtils.isEmpty(lastLoginMobile)) {
                        MPLogger.reportUserLogin(lastLoginMobile);
                    }
                    String mHeadValue = AppCache.getInstance().getSessionID();
                    String mUserId = customeId;
                    Log.i("synctest", "updateUserInfo:" + mUserId);
                    LongLinkSyncService.getInstance().updateUserInfo(mUserId, mHeadValue);

                }
            }
        }
    }

    /**
     * Reads an asset file line by line and joins the lines without separators. After an
     * IOException it returns what was read so far, which may be empty, and the reader is closed
     * either way.
     */
    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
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

    /**
     * Any value containing "--" is returned as is. Otherwise it is parsed and printed with
     * thousands separators and two decimals, rounding toward zero, so "1234.567" becomes
     * "1,234.56". Text that does not parse becomes "--".
     */
    public static String formatWinMoney(String winMoney) {
        String str = winMoney;
        if (!str.contains("--")) {
            try {
                double mMoney = Double.parseDouble(str);
                DecimalFormat df = new DecimalFormat("#,##0.00");
                df.setRoundingMode(RoundingMode.DOWN);
                str = String.valueOf(df.format(mMoney));
            } catch (Exception e) {
                str = "--";
            }
        }
        return str;
    }
}
