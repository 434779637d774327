/*
 * Sends analytics events to up to three tracking back ends: the mPaaS logger, the Zhuge SDK and
 * AnalysisAgent. The event-id constants are passed as seedId. addEvent with a TrackEventType
 * dispatches to the per-back-end methods, and the two-argument map form uses all three. Instances
 * come as an application-wide singleton from the generated subclass, which fills the injected
 * context that the Zhuge call reads.
 */
package com.mobile.mbank.common.api.utils;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.obtaren.AnalysisAgent;
import com.mpaas.mas.adapter.api.MPLogger;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean(scope = EBean.Scope.Singleton)
public class BehavorUtil {
    public static String HOME_ERFRESH = "home_refresh";//刷新
    public static String SECOND_FLOOR_AD = "second_floor_ad";//二楼广告
    public static String SECOND_FLOOR_AD_CLICK = "second_floor_ad_click";//二楼广告点击
    public static String SEARCH_TEXT = "search_text";//搜索
    public static String SCAN_CLICK = "scan_click";//扫一扫
    public static String MSG_CLICK = "home_msg_click";//消息点击
    public static String GO_LOGIN = "go_login";//登录
    public static String MINE_ASSETS = "mine_assets";//我的账户(容易变动的元素:行号)
    public static String MINE_DEBTS = "mine_debts";//我的负债(容易变动的元素:行号)
    public static String MINE_TODO = "mine_todo";//我的待办(容易变动的元素:行号)
    public static String MINE_BANK_CARDS = "mine_bank_cards";//银行卡/微信支付宝(容易变动的元素:行号)
    public static String MINE_COUPON = "mine_coupon";//潭州打包(容易变动的元素:行号)
    public static String OPEN_ACCOUNT = "open_account";//立即开户(容易变动的元素:行号)
    public static String PWD_SETTING = "pwd_setting";//登录解锁(容易变动的元素:行号)
    public static String PAY_SETTING = "pay_setting";//支付解锁(容易变动的元素:行号)
    public static String SECURITY_SETTING = "security_setting";//账户安全(容易变动的元素:行号)
    public static String CLIENT_SERVICE = "client_service";//客服(容易变动的元素:行号)
    public static String LOGOUT = "logout";//退出(容易变动的元素:行号)
    public static String CHANGE_AVATAR = "change_avatar";//设置头像(容易变动的元素:行号)
    public static String MINE_SEARCH = "mine_search";//搜索
    public static String LB_TOUTIAO_CLICK = "lb_toutiao_click";//乐播头条位置点击
    public static String LB_TUAN_CLICK = "lb_tuan_click";//乐播团位置点击
    public static String HOME_BANNER_CLICK = "home_banner_click";//首页banner点击
    public static String LIFE_BANNER_CLICK = "life_banner_click";//生活乐播页面banner点击
    public static String LOGIN_SUCCESS = "login_success";//登录成功

    /**
     * Set by the generated subclass to the application context. zgEvent reads it, while
     * analysisEvent takes the launcher agent's context instead.
     */
    @RootContext
    Context context;

    /**
     * Logs only to the mPaaS logger, with no parameters.
     */
    public void addEvent(String seedId) {
        MPLogger.event(seedId);
    }

    public void searchEvent(String seedId, String keyword) {
        Map<String, String> param = new HashMap<String, String>();
        // The keyword goes under the fixed key "keyword" and is sent only to the mPaaS logger,
        // with the same "event" argument that mpaasEvent uses.
        param.put("keyword", keyword);
        MPLogger.event(seedId, "event", param);
    }

    /**
     * mpaas,zhuge,analysis
     *
     * @param seedId
     * @param map
     */
    public void addEvent(String seedId, Map<String, String> map) {
        addEvent(seedId, map, TrackEventType.ALL);
    }

    /**
     * Each value names the back ends that addEvent sends to. The combined names send to both back
     * ends they list, and ALL sends to all three.
     */
    public enum TrackEventType {
        MPAAS, ZHUGE, ANALYSIS, ALL, MPAAS_ZHUGE, MPAAS_ANALYSIS, ZHUGE_ANALYSIS
    }

    /**
     * mpaas,zhuge,analysis
     *
     * @param seedId
     * @param map
     */
    public void addEvent(String seedId, Map<String, String> map, TrackEventType type) {
        // For ALL the order is mPaaS, then Zhuge, then AnalysisAgent, so an exception thrown by
        // one call skips the ones after it.
        switch (type) {
            case ALL: {
                mpaasEvent(seedId, map);
                zgEvent(seedId, map);
                analysisEvent(seedId, map);
                break;
            }
            case MPAAS_ANALYSIS: {
                mpaasEvent(seedId, map);
                analysisEvent(seedId, map);
                break;
            }
            case MPAAS_ZHUGE: {
                mpaasEvent(seedId, map);
                zgEvent(seedId, map);
                break;
            }
            case ZHUGE_ANALYSIS: {
                zgEvent(seedId, map);
                analysisEvent(seedId, map);
                break;
            }
            case MPAAS: {
                mpaasEvent(seedId, map);
                break;
            }
            case ZHUGE: {
                zgEvent(seedId, map);
                break;
            }
            case ANALYSIS: {
                analysisEvent(seedId, map);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * mpaas
     *
     * @param seedId
     * @param map
     */
    public void mpaasEvent(String seedId, Map<String, String> map) {
        // Passes the map as given, while the other two back ends receive a copy.
        MPLogger.event(seedId, "event", map);
    }

    /**
     * zhuge
     *
     * @param seedId
     * @param map
     */
    public void zgEvent(String seedId, Map<String, String> map) {
        // Copies into a String-to-Object map, the value type the Zhuge track call takes. map must
        // not be null, since its keySet is read.
        HashMap<String, Object> m = new HashMap<>();
        for (String itemKey : map.keySet()) {
            m.put(itemKey, map.get(itemKey));
        }
        ZhugeSDK.getInstance().track(context, seedId, m);
    }

    /**
     * analysis
     *
     * @param seedId
     * @param map
     */
    public void analysisEvent(String seedId, Map<String, String> map) {
        HashMap<String, Object> m = new HashMap<>();
        for (String itemKey : map.keySet()) {
            m.put(itemKey, map.get(itemKey));
        }
        // Uses the launcher agent's application context rather than the injected field, so this
        // call does not need the instance to have come from getInstance_.
        AnalysisAgent.track(LauncherApplicationAgent.getInstance().getApplicationContext(), seedId, m);
    }
}
