package com.mobile.mbank.launcher.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.bumptech.glide.Glide;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.model.UserBean;
import com.mobile.mbank.common.api.model.UserBodyBean;
import com.mobile.mbank.common.api.utils.PreferencesUtils;
import com.mobile.mbank.launcher.IDownloadAd;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.activity.custom.UpdateServiceEventBean;
import com.mobile.mbank.launcher.fragment.ApplicationFragment_;
import com.mobile.mbank.launcher.fragment.CreditCardFragment_;
import com.mobile.mbank.launcher.fragment.DiscoveryFragment_;
import com.mobile.mbank.launcher.fragment.IndexCommonFragment;
import com.mobile.mbank.launcher.fragment.IndexCommonFragment_;
import com.mobile.mbank.launcher.fragment.IndexHomeCopyFragment_;
import com.mobile.mbank.launcher.fragment.IndexHomeFragment_;
import com.mobile.mbank.launcher.fragment.IndexLifeFragment_;
import com.mobile.mbank.launcher.fragment.InvestmentFragment_;
import com.mobile.mbank.launcher.fragment.MineFragment_;
import com.mobile.mbank.launcher.fragment.NewBasePresenterFragment;
import com.mobile.mbank.launcher.fragment.NewsFragment_;
import com.mobile.mbank.launcher.presenter.IndexHomePresenter;
import com.mobile.mbank.launcher.receiver.LoginBroadcastReceiver;
import com.mobile.mbank.launcher.receiver.LoginSuccessBroadcastReceiver;
import com.mobile.mbank.launcher.rpc.launchermodel.SecFloorBean;
import com.mobile.mbank.launcher.service.DownloadAdService;
import com.mobile.mbank.launcher.service.UpdateService;
import com.mobile.mbank.launcher.utils.CommonUtil;
import com.mobile.mbank.launcher.utils.PageTypeUtil;
import com.mobile.mbank.launcher.widget.AdTableView;
import com.mobile.mbank.launcher.widget.TabButtonLayout;
import com.mobile.mbank.launcher.widget.dialog.FirstRegisterInWhiteList;
import com.mobile.mbank.launcher.widget.dialog.FirstinWithoutWhitelistDialog2;
import com.mpaas.configservice.adapter.api.MPConfigService;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.HashMap;
import java.util.Map;

/**
 * The main tabbed screen (its AndroidAnnotations form is IndexActivity_): the bottom tab bar, the
 * tab pages (each created once, then shown and hidden), the floating ad table and the ad layer
 * that shows a page's native second floor. While it lives it receives the login-invalid,
 * kicked-out and logged-out broadcasts and the login-finished one (handed to its pages), the
 * EventBus tags "WHICH_TAB" (tab asked for by an H5 page), "updatecheck" (the H5 update check)
 * and "NativeModule_Event" (app:// links for search, voice search, logout and the avatar); at start
 * it checks for a new version and fetches the pages' ads (DownloadAdService).
 * The home tab's page is the config value "homePage": IndexHomeCopyFragment (the village home),
 * IndexCommonFragment (the common page with the home page type "00") or, by default, the bank home
 * IndexHomeFragment.
 */
public class IndexActivity extends BaseFragmentActivity implements LoginSuccessBroadcastReceiver.LoginSuccessCallback {

    public static final String FRAGMENT_HOME = "FRAGMENT_HOME";
    public static final String FRAGMENT_FINANCE = "FRAGMENT_FINANCE";
    public static final String FRAGMENT_DISCOVERY = "FRAGMENT_DISCOVERY";
    public static final String FRAGMENT_CREDIT_CARD = "FRAGMENT_CREDIT_CARD";
    public static final String FRAGMENT_LIFE = "FRAGMENT_LIFE";
    public static final String FRAGMENT_APPS = "FRAGMENT_APPS";
    public static final String FRAGMENT_NEWS = "FRAGMENT_NEWS";
    public static final String FRAGMENT_MINE = "FRAGMENT_MINE";

    /** Config key naming the home tab's page. */
    public static final String CONFIG_HOME_PAGE = "homePage";

    TabButtonLayout tab_home;
    TabButtonLayout tab_finance;
    TabButtonLayout tab_discovery;
    TabButtonLayout tab_credit_card;
    TabButtonLayout tab_life;
    TabButtonLayout tab_apps;
    TabButtonLayout tab_news;
    TabButtonLayout tab_mine;
    FrameLayout mWelcomeRl;
    ImageView welcomeImg;
    TextView timeShowTv;
    RelativeLayout mContentRl;
    RelativeLayout rlAd;
    RelativeLayout bottomTab;
    View vBottomTab;
    AdTableView adTableView;
    LinearLayout tab_ll;
    UpdateService updateService;

    private String currentFragmentTag;
    private final Map<String, Fragment> fragments = new HashMap<>();
    private LoginBroadcastReceiver loginBroadcastReceiver;
    private LoginSuccessBroadcastReceiver loginSuccessBroadcastReceiver;
    private IDownloadAd downloadAd;

    private final ServiceConnection downloadAdConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadAd = IDownloadAd.Stub.asInterface(service);
            if (downloadAd == null) {
                return;
            }
            String homePageId = PageTypeUtil.getBasePageID("00");
            try {
                downloadAd.getSplashWinAdData(homePageId);
                downloadAd.getFloatWinADData(homePageId, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            downloadAd = null;
        }
    };

    void init() {
        if (loginBroadcastReceiver != null) {
            // The views were bound again (a new content view): the tabs and services are set up.
            return;
        }
        if (AppCache.getInstance().getUserBean() == null) {
            // A later start with a saved user: the user the login cached.
            AppCache.getInstance().setUserBean(AppCache.getInstance().getCache("userinfo", UserBean.class, true));
        }
        loginBroadcastReceiver = new LoginBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("LOGIN_INVALID_ACTION");
        filter.addAction("LOGIN_TICK_OUT_ACTION");
        filter.addAction("LOGIN_OUT_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(loginBroadcastReceiver, filter);
        loginSuccessBroadcastReceiver = new LoginSuccessBroadcastReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(loginSuccessBroadcastReceiver, new IntentFilter("LOGIN_FINISH"));
        EventBus.getDefault().register(this);
        // No signed-in user (e.g. gotoHome after a logout): no history entry and no first-entry dialog.
        UserBean user = AppCache.getInstance().getUserBean();
        UserBodyBean body = user == null ? null : user.body;
        if (getIntent().getBooleanExtra("startLogin", false)) {
            // Opened by a finished sign-in (login or registration): its account goes first in the
            // history accounts, and the screens waiting for it are told.
            String mobile = body == null ? null : body.getMobile_no();
            if (!TextUtils.isEmpty(mobile)) {
                PreferencesUtils.setPresentLoginAccount(mobile);
            }
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("LOGIN_FINISH"));
        }
        if (body != null && getIntent().getBooleanExtra("fromRegister", false)) {
            // A registration's answer says whether the new user is in the whitelist: its first-entry dialog.
            if ("1".equals(body.getIs_whitelist_register())) {
                new FirstRegisterInWhiteList(this).show();
            } else {
                new FirstinWithoutWhitelistDialog2.Builder(this, this).build().show();
            }
        }
        // The generated class binds no click to the discovery tab; ViewClick handles it.
        tab_discovery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClick(v);
            }
        });
        switchToHome();
        updateService.checkVersion(this);
        bindService(new Intent(this, DownloadAdService.class), downloadAdConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        if (loginBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(loginBroadcastReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(loginSuccessBroadcastReceiver);
            EventBus.getDefault().unregister(this);
            unbindService(downloadAdConnection);
        }
        super.onDestroy();
    }

    void ViewClick(View view) {
        int id = view.getId();
        if (id == R.id.tab_home) {
            selectTab(tab_home, FRAGMENT_HOME);
        } else if (id == R.id.tab_finance) {
            selectTab(tab_finance, FRAGMENT_FINANCE);
        } else if (id == R.id.tab_discovery) {
            selectTab(tab_discovery, FRAGMENT_DISCOVERY);
        } else if (id == R.id.tab_credit_card) {
            selectTab(tab_credit_card, FRAGMENT_CREDIT_CARD);
        } else if (id == R.id.tab_life) {
            selectTab(tab_life, FRAGMENT_LIFE);
        } else if (id == R.id.tab_apps) {
            selectTab(tab_apps, FRAGMENT_APPS);
        } else if (id == R.id.tab_news) {
            selectTab(tab_news, FRAGMENT_NEWS);
        } else if (id == R.id.tab_mine) {
            selectTab(tab_mine, FRAGMENT_MINE);
        } else if (id == R.id.tv_welcome_time) {
            mWelcomeRl.setVisibility(View.GONE);
        }
    }

    /** The page of a tab, made the first time the tab is chosen. */
    private Fragment createFragment(String tag) {
        switch (tag) {
            case FRAGMENT_HOME:
                String homePage = MPConfigService.getConfig(CONFIG_HOME_PAGE);
                if ("IndexHomeCopyFragment".equals(homePage)) {
                    return new IndexHomeCopyFragment_();
                } else if ("IndexCommonFragment".equals(homePage)) {
                    IndexCommonFragment common = IndexCommonFragment_.builder().build();
                    common.setPageType("00");
                    return common;
                }
                return IndexHomeFragment_.builder().build();
            case FRAGMENT_FINANCE:
                return InvestmentFragment_.builder().build();
            case FRAGMENT_DISCOVERY:
                return DiscoveryFragment_.builder().build();
            case FRAGMENT_CREDIT_CARD:
                return CreditCardFragment_.builder().build();
            case FRAGMENT_LIFE:
                return IndexLifeFragment_.builder().build();
            case FRAGMENT_APPS:
                return ApplicationFragment_.builder().build();
            case FRAGMENT_NEWS:
                return NewsFragment_.builder().build();
            default:
                return MineFragment_.builder().build();
        }
    }

    private void selectTab(TabButtonLayout tab, String tag) {
        TabButtonLayout[] tabs = {tab_home, tab_finance, tab_discovery, tab_credit_card, tab_life, tab_apps, tab_news, tab_mine};
        for (TabButtonLayout t : tabs) {
            if (t != null) {
                t.setSelect(t == tab);
            }
        }
        if (TextUtils.equals(tag, currentFragmentTag)) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment current = fragments.get(currentFragmentTag);
        if (current != null) {
            transaction.hide(current);
        } else {
            // Pages restored with the screen are taken into the map, as if made here, and hidden.
            for (String t : new String[]{FRAGMENT_HOME, FRAGMENT_FINANCE, FRAGMENT_DISCOVERY, FRAGMENT_CREDIT_CARD, FRAGMENT_LIFE, FRAGMENT_APPS, FRAGMENT_NEWS, FRAGMENT_MINE}) {
                Fragment restored = getSupportFragmentManager().findFragmentByTag(t);
                if (restored != null) {
                    fragments.put(t, restored);
                    if (restored instanceof LoginSuccessBroadcastReceiver.LoginSuccessCallback) {
                        loginSuccessBroadcastReceiver.addLoginSuccessCallback((LoginSuccessBroadcastReceiver.LoginSuccessCallback) restored);
                    }
                    transaction.hide(restored);
                }
            }
        }
        Fragment next = fragments.get(tag);
        if (next == null) {
            next = createFragment(tag);
            fragments.put(tag, next);
            if (next instanceof LoginSuccessBroadcastReceiver.LoginSuccessCallback) {
                loginSuccessBroadcastReceiver.addLoginSuccessCallback((LoginSuccessBroadcastReceiver.LoginSuccessCallback) next);
            }
            transaction.add(R.id.fl_main_container, next, tag);
        } else {
            transaction.show(next);
        }
        currentFragmentTag = tag;
        transaction.commitAllowingStateLoss();
    }

    public void switchToHome() {
        selectTab(tab_home, FRAGMENT_HOME);
    }

    public String getCurrentFragmentTag() {
        return currentFragmentTag;
    }

    public AdTableView getAdTableView() {
        return adTableView;
    }

    public void hideBottom() {
        bottomTab.setVisibility(View.GONE);
    }

    public void showBottom() {
        bottomTab.setVisibility(View.VISIBLE);
    }

    /**
     * The second floor that a pull on a page reveals: an H5 page, or the page's own picture shown
     * in the ad layer (a tap on it opens its link, "跳过" closes it).
     */
    public void showAd(SecFloorBean secFloor) {
        if (secFloor != null) {
            if (secFloor.isH5) {
                CommonUtil.gotoWebH5Page(this, secFloor.picLink);
            } else {
                final String link = secFloor.picLink;
                Glide.with(this).load(secFloor.picUrl).into(welcomeImg);
                welcomeImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWelcomeRl.setVisibility(View.GONE);
                        CommonUtil.gotoH5Page(IndexActivity.this, link);
                    }
                });
                mWelcomeRl.setVisibility(View.VISIBLE);
            }
        }
        showBottom();
    }

    /** The user logged in: every page made so far reloads what depends on the user. */
    @Override
    public void onLoginSuccess() {
        for (Fragment fragment : fragments.values()) {
            if (fragment instanceof NewBasePresenterFragment) {
                ((NewBasePresenterFragment) fragment).loginSuccess();
            }
        }
    }

    /** An H5 page asked for a tab: credit, financial, life, me; anything else is home. */
    @Subscriber(tag = "WHICH_TAB")
    private void switchTab(String tabTag) {
        if ("credit".equals(tabTag)) {
            selectTab(tab_credit_card, FRAGMENT_CREDIT_CARD);
        } else if ("financial".equals(tabTag)) {
            selectTab(tab_finance, FRAGMENT_FINANCE);
        } else if ("life".equals(tabTag)) {
            selectTab(tab_life, FRAGMENT_LIFE);
        } else if ("me".equals(tabTag)) {
            selectTab(tab_mine, FRAGMENT_MINE);
        } else {
            switchToHome();
        }
    }

    /** The H5 page's update check: the answer goes back to that page. */
    @Subscriber(tag = "updatecheck")
    private void checkUpdate(UpdateServiceEventBean bean) {
        updateService.setBridgeContext(bean.bridgeContext);
        updateService.checkVersion(bean.activity);
    }

    /** The app:// links that the main screen carries out. */
    @Subscriber(tag = "NativeModule_Event")
    private void onNativeModuleEvent(String url) {
        if ("app://search".equals(url)) {
            new IndexHomePresenter().openTextSearch("");
        } else if ("app://voiceSearch".equals(url)) {
            new IndexHomePresenter().openVoiceSearch();
        } else if ("app://logout".equals(url)) {
            Intent intent = new Intent("LOGIN_OUT_ACTION");
            intent.putExtra("data", "LOGIN_OUT_ACTION");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } else if ("app://androidClickUserAvatar".equals(url)) {
            Fragment current = fragments.get(currentFragmentTag);
            if (current instanceof IndexCommonFragment) {
                ((IndexCommonFragment) current).doClickUserAvatar();
            }
        }
    }
}
