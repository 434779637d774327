package com.mobile.mbank.launcher.activity;

import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.receiver.LoginBroadcastReceiver;
import com.mobile.mbank.launcher.rpc.launchermodel.SecFloorBean;
import com.mobile.mbank.launcher.service.UpdateService;
import com.mobile.mbank.launcher.utils.CommonUtil;
import com.mobile.mbank.launcher.widget.AdTableView;
import com.mobile.mbank.launcher.widget.TabButtonLayout;

/**
 * The main tabbed screen (its AndroidAnnotations form is IndexActivity_): the bottom tab bar, the
 * content area, the floating ad table and the full-screen ad layer. While it lives it receives the
 * login-invalid, kicked-out and logged-out broadcasts.
 * The tab pages (fragments) are joined by the main screen's part; here a tab click selects the tab.
 */
public class IndexActivity extends BaseFragmentActivity {

    public static final String FRAGMENT_HOME = "FRAGMENT_HOME";
    public static final String FRAGMENT_FINANCE = "FRAGMENT_FINANCE";
    public static final String FRAGMENT_DISCOVERY = "FRAGMENT_DISCOVERY";
    public static final String FRAGMENT_CREDIT_CARD = "FRAGMENT_CREDIT_CARD";
    public static final String FRAGMENT_LIFE = "FRAGMENT_LIFE";
    public static final String FRAGMENT_APPS = "FRAGMENT_APPS";
    public static final String FRAGMENT_NEWS = "FRAGMENT_NEWS";
    public static final String FRAGMENT_MINE = "FRAGMENT_MINE";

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
    private LoginBroadcastReceiver loginBroadcastReceiver;

    void init() {
        if (loginBroadcastReceiver == null) {
            loginBroadcastReceiver = new LoginBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("LOGIN_INVALID_ACTION");
            filter.addAction("LOGIN_TICK_OUT_ACTION");
            filter.addAction("LOGIN_OUT_ACTION");
            LocalBroadcastManager.getInstance(this).registerReceiver(loginBroadcastReceiver, filter);
        }
        switchToHome();
    }

    @Override
    protected void onDestroy() {
        if (loginBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(loginBroadcastReceiver);
        }
        super.onDestroy();
    }

    void ViewClick(View view) {
        int id = view.getId();
        if (id == R.id.tab_home) {
            selectTab(tab_home, FRAGMENT_HOME);
        } else if (id == R.id.tab_finance) {
            selectTab(tab_finance, FRAGMENT_FINANCE);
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

    private void selectTab(TabButtonLayout tab, String tag) {
        TabButtonLayout[] tabs = {tab_home, tab_finance, tab_discovery, tab_credit_card, tab_life, tab_apps, tab_news, tab_mine};
        for (TabButtonLayout t : tabs) {
            if (t != null) {
                t.setSelect(t == tab);
            }
        }
        currentFragmentTag = tag;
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

    /** The second floor that a pull on a page reveals: an H5 page or the page's own link. */
    public void showAd(SecFloorBean secFloor) {
        if (secFloor.isH5) {
            CommonUtil.gotoWebH5Page(this, secFloor.picLink);
        } else {
            CommonUtil.gotoH5Page(this, secFloor.picLink);
        }
        showBottom();
    }
}
