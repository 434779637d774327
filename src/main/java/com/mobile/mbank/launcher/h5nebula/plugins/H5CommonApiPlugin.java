package com.mobile.mbank.launcher.h5nebula.plugins;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.ShareService;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.alipay.mobile.nebula.view.H5TitleView;
import com.alipay.mobile.nebula.webview.APWebView;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.dialog.BaseDialog;
import com.mobile.mbank.common.api.dialog.LoadingProgressDialog;
import com.mobile.mbank.common.api.model.UserBean;
import com.mobile.mbank.common.api.model.UserBodyBean;
import com.mobile.mbank.common.api.utils.Base64Util;
import com.mobile.mbank.common.api.utils.CommonHandlerClick;
import com.mobile.mbank.common.api.utils.ImageFileUtils;
import com.mobile.mbank.common.api.utils.NotificationUtil;
import com.mobile.mbank.common.api.utils.PermissionsUtil;
import com.mobile.mbank.common.api.utils.StatusBarUtil;
import com.mobile.mbank.common.api.utils.Utils;
import com.mobile.mbank.common.api.utils.WindowUtils;
import com.mobile.mbank.common.api.utils.YnetAppUtils;
import com.mobile.mbank.h5biz.api.JsApiChecker;
import com.mobile.mbank.launcher.constant.AppConfig;
import com.mobile.mbank.launcher.constant.AppConfig_;
import com.mobile.mbank.launcher.h5nebula.manager.H5ActivityManager;
import com.mobile.mbank.launcher.rpc.model.CityInfoBean;
import com.mobile.mbank.launcher.rpc.model.FirstSecretaryForumItemBean;
import com.mobile.mbank.launcher.rpc.model.MC0001ResultBean;
import com.mobile.mbank.launcher.rpc.model.MC0011BodyResultBean;
import com.mobile.mbank.launcher.rpc.model.MC0011ResultBean;
import org.androidannotations.api.BackgroundExecutor;
import com.mobile.mbank.launcher.utils.SPUtils;
import com.mobile.mbank.launcher.widget.popupwindow.ShadePopupwindow;
import com.pinyin4android.PinyinUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;

/**
 * H5 自定义 默认实现的插件
 * alertEx
 * sendSMSEx
 * showLoadingEx
 * hideLoadingEx
 * setBarBottomLineColorEx
 * screenShots
 */
public class H5CommonApiPlugin extends H5SimplePlugin {
    /**
     * Bridge context of the most recent event, stored by handleEvent. dismissProgressDialog and
     * hideShadePopupwindow reply through it because they receive no bridge context of their own.
     * sendBroadcast, openAppLink and setUsagentStr pass it to the parameter checker.
     */
    private H5BridgeContext context;
    /**
     * Activity of the most recent event, set in handleEvent. saveCityInfo writes preferences
     * through it, showProgressDialog builds its dialog on it, and the SMS polling task queries the
     * content resolver with it.
     */
    private Activity activity;
    /**
     * Loaded in onInitialize from AppConfig_ using the page's context.
     */
    private AppConfig appConfig;
    /**
     * Context taken from the page in onInitialize and used to obtain appConfig.
     */
    private Context contextEx;
    /**
     * The core node this plugin was initialised with, cast to H5Page in onInitialize.
     */
    private H5Page h5Page;
    /**
     * Action names handed to the H5 event filter in onPrepare. Each name should also appear in
     * getConfig and as a case in handleEvent, or the action is either never delivered or delivered
     * and silently ignored.
     */
    private List<String> eventList = new ArrayList<>();
    private static final String TAG = "H5CommonApiPlugin";
    /**
     * At most one loading dialog is tracked. A new showLoadingEx call replaces it, and
     * hideLoadingEx and onRelease dismiss whichever dialog is stored here.
     */
    private Dialog progressDialog;//加载中提示
    /**
     * The current mask popup. showMask dismisses any visible mask before storing the new one, so
     * hideMask only ever sees the latest.
     */
    private ShadePopupwindow shadePopupwindow;
    /**
     * Timer that polls the SMS provider in readSmsInfo. It is cancelled and nulled when a match is
     * found, on timeout, or when a new poll starts.
     */
    private Timer countTime;
    /**
     * Date column of the first SMS row seen after polling starts. Zero means no baseline has been
     * taken yet, and any later change in that value marks a new message.
     */
    private long lastMsmTime;
    /**
     * Time in milliseconds at which alert last opened a dialog. Together with lastAlertParam it
     * suppresses identical calls arriving less than 300 ms apart.
     */
    private long lastShowAlertTime = 0;
    /**
     * String form of the parameters of the last alert that was shown, compared against the next
     * call's parameters.
     */
    private String lastAlertParam = null;
    /**
     * Number of polling ticks since readSmsInfo started. Polling stops once it exceeds 60.
     */
    private int sec = 0;
    //base64的常量值
    public static String base64Constants="data:image/jpeg;base64,";
    /**
     * Fills eventList in the same order as getConfig. Both sendSMS and sendSMSEx are registered,
     * and handleEvent routes both to sendSms.
     */
    public H5CommonApiPlugin() {
        //截屏
        eventList.add("screenShots");
        //复制到粘贴板
        eventList.add("copyToClipboard");
        //汉字转拼音
        eventList.add("chinese2MandarinLatin");
        //弹窗提示
        eventList.add("alertEx");
        //弹框发短信
        eventList.add("sendSMS");
        // Alias of sendSMS, handled by the same case in handleEvent.
        eventList.add("sendSMSEx");
        //显示加载中
        eventList.add("showLoadingEx");
        //隐藏加载中
        eventList.add("hideLoadingEx");
        //显示蒙版
        eventList.add("showMask");
        //隐藏蒙版
        eventList.add("hideMask");
        //查询通知开关
        eventList.add("notificationStatus");
        //获取Mc0001中APP版本号信息
        eventList.add("getVersionInfo");
        //获取服务器时间
        eventList.add("getServerDate");
        //获取界面风格
        eventList.add("getCurrentStyle");
        //获取服务器图片路径
        eventList.add("getServerUrl");
        //h5页面开始加载
        eventList.add("h5PageStarted");
        //h5页面加载结束
        eventList.add("h5PageFinished");
        //h5页面关闭
        eventList.add("h5PageClose");
        //h5页面监听物理返回键
        eventList.add("h5PagePhysicalBack");
        //h5页面加载出错
        eventList.add("h5PageError");
        //h5页面暂停
        eventList.add("h5PagePause");
        //h5页面后退
        eventList.add("h5PageBack");
        //设置UsagentStr
        eventList.add("debugMode");
        //设置标题栏的底部颜色
        eventList.add("setBarBottomLineColorEx");
        //显示标题栏
        eventList.add("showTitleBar");
        //隐藏标题栏
        eventList.add("hideTitleBar");
        //设置标题栏颜色
        eventList.add("setTitleBarColor");
        //获取状态栏的高度
        eventList.add("getStatusBarHeight");
        //获取标题栏高度
        eventList.add("getTitleBarHeight");
        //设置状态栏样式
        eventList.add("setStatusBarStyle");
        //开始下拉刷新
        eventList.add("startPullDownRefresh");
        //停止下拉刷新
        eventList.add("stopPullDownRefresh");
        //发送广播
        eventList.add("sendBroadcast");
        //原生h5跳转
        eventList.add("openAppLink");
        //保存更新用户信息
        eventList.add("updateUserInfoHf");
        //选择城市之后
        eventList.add("selectHFCity");
        //更新小区信息
        eventList.add("selectVillage");
        //更新community_index小区信息
        eventList.add("selectVillageIndex");
        //首页-第一书记论坛点赞
        eventList.add("clickHeart");
        //首页-第一书记论坛收藏事件
        eventList.add("clickFav");
        //首页-第一书记论坛评论列表
        eventList.add("clickCommentList");
        //首页-第一书记论坛删除动态
        eventList.add("clickDelDynamic");



    }

    /**
     * 插件的注册配置：所属bundle、实现类、作用范围及处理的事件
     */
    public static H5PluginConfig getConfig() {
        // Builds the registration descriptor: the bundle name and this class's name, so the
        // container can instantiate the plugin, plus the "page" scope and every action name it
        // answers.
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-mobile-mbank-launcher-mobilebank";
        config.className = H5CommonApiPlugin.class.getName();
        config.scope = "page";
        // Each setEvents call adds one action name. The list mirrors eventList in the constructor,
        // so an action added in one place must be added in the other as well.
        config.setEvents("screenShots");
        config.setEvents("copyToClipboard");
        config.setEvents("chinese2MandarinLatin");
        config.setEvents("alertEx");
        config.setEvents("sendSMS");
        config.setEvents("sendSMSEx");
        config.setEvents("showLoadingEx");
        config.setEvents("hideLoadingEx");
        config.setEvents("showMask");
        config.setEvents("hideMask");
        config.setEvents("notificationStatus");
        config.setEvents("getVersionInfo");
        config.setEvents("getServerDate");
        config.setEvents("getCurrentStyle");
        config.setEvents("getServerUrl");
        config.setEvents("h5PageStarted");
        config.setEvents("h5PageFinished");
        config.setEvents("h5PageClose");
        config.setEvents("h5PagePhysicalBack");
        config.setEvents("h5PageError");
        config.setEvents("h5PagePause");
        config.setEvents("h5PageBack");
        config.setEvents("debugMode");
        config.setEvents("setBarBottomLineColorEx");
        config.setEvents("showTitleBar");
        config.setEvents("hideTitleBar");
        config.setEvents("setTitleBarColor");
        config.setEvents("getStatusBarHeight");
        config.setEvents("getTitleBarHeight");
        config.setEvents("setStatusBarStyle");
        config.setEvents("startPullDownRefresh");
        config.setEvents("stopPullDownRefresh");
        config.setEvents("sendBroadcast");
        config.setEvents("openAppLink");
        config.setEvents("updateUserInfoHf");
        config.setEvents("selectHFCity");
        config.setEvents("selectVillage");
        config.setEvents("selectVillageIndex");
        config.setEvents("clickHeart");
        config.setEvents("clickFav");
        config.setEvents("clickCommentList");
        config.setEvents("clickDelDynamic");
        return config;
    }

    /** 处理H5事件，返回true表示处理了该事件
     */
    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext bridgeContext) {
        // The context and activity fields are replaced on every event, so methods that reply
        // through the field always answer the latest caller, not the one that opened a dialog or
        // mask.
        context = bridgeContext;
        activity = event.getActivity();
        LoggerFactory.getTraceLogger().debug("TEST","event.getAction()");
        // Dispatches on the action string. An action with no matching case falls out of the switch
        // and still returns true.
        switch (event.getAction()) {
            case "screenShots":
                screenShots(event,bridgeContext);
                break;
            case "copyToClipboard":
                copyToClipboard(event,bridgeContext);
                break;
            case "chinese2MandarinLatin":
                chinese2MandarinLatin(event,bridgeContext);
                break;
            case "alertEx":
                alert(event,bridgeContext);
                break;
            case "sendSMS":
            case "sendSMSEx":
                sendSms(event, bridgeContext);
                break;
            case "showLoadingEx":
                showProgressDialog(event,bridgeContext);
                break;
            case "hideLoadingEx":
                dismissProgressDialog();
                break;
            case "showMask":
                showShadePopupwindow(event,bridgeContext);
                break;
            case "hideMask":
                hideShadePopupwindow();
                break;
            case "notificationStatus":
                checkNotification(event, bridgeContext);
                break;
            case "getVersionInfo":
                getVersionInfo(event, bridgeContext);
                break;
            case "getServerDate":
                getServerDate(bridgeContext);
                break;
            case "getCurrentStyle":
                getCurrentStyle(bridgeContext);
                break;
            case "getServerUrl":
                getServerUrl(bridgeContext);
                break;
            case "h5PageStarted":
            case "h5PageFinished":
            case "h5PageClose":
            case "h5PagePhysicalBack":
            case "h5PageError":
            case "h5PagePause":
            case "h5PageBack":
                // Lifecycle actions return false, so this plugin does not consume them.
                // interceptEvent has already sent tracking messages for started, finished, error,
                // pause and back; close and physical back get none.
                return false;
            case "debugMode":
                setUsagentStr(event,bridgeContext);
                break;
            case "setBarBottomLineColorEx":
                setBarBottomLineColor(event,bridgeContext);
                break;
            case "showTitleBar":
                showH5TitleBar(event,bridgeContext);
                break;
            case "hideTitleBar":
                hideH5TitleBar(event,bridgeContext);
                break;
            case "setTitleBarColor":
                setH5TitleBarColor(event,bridgeContext);
                break;
            case "getStatusBarHeight":
                getStatusBarHeight(event,bridgeContext);
                break;
            case "getTitleBarHeight":
                getTitleBarHeight(event,bridgeContext);
                break;
            case "setStatusBarStyle":
                setStatusBarStyle(event,bridgeContext);
                break;
            case "startPullDownRefresh":
                startPullDownRefresh(event,bridgeContext);
                break;
            case "stopPullDownRefresh":
                stopPullDownRefresh(event,bridgeContext);
                break;
            case "sendBroadcast":
                sendBroadcast(event,bridgeContext);
                break;
            case "openAppLink":
                openAppLink(event,bridgeContext);
                break;
            case "updateUserInfoHf":
                saveUserInfo(event,bridgeContext);
                break;
            case "selectHFCity":
                saveCityInfo(event,bridgeContext);
                break;
            case "selectVillage":
                // Copies the picked village code and name into both the address and real-address
                // fields of the cached user bean. The change stays in memory, since no putCache
                // call follows here, it is skipped when no user is cached, and no bridge result is
                // sent.
                CityInfoBean bean = JSONObject.parseObject(event.getParam().toJSONString(), CityInfoBean.class);
                if (AppCache.getInstance().getUserBean() != null) {
                    AppCache.getInstance().getUserBean().body.setAddr_code(bean.getAdd_code());
                    AppCache.getInstance().getUserBean().body.setAddr_name(bean.getAdd_name());
                    AppCache.getInstance().getUserBean().body.setRealAddr(bean.getAdd_code());
                    AppCache.getInstance().getUserBean().body.setReal_addr_name(bean.getAdd_name());
                }
                break;
            case "selectVillageIndex":
                // Unlike selectVillage, only addr_code and addr_name are updated; the real-address
                // fields keep their previous values. No bridge result is sent.
                CityInfoBean indexBean = JSONObject.parseObject(event.getParam().toJSONString(), CityInfoBean.class);
                if (AppCache.getInstance().getUserBean() != null) {
                    AppCache.getInstance().getUserBean().body.setAddr_code(indexBean.getAdd_code());
                    AppCache.getInstance().getUserBean().body.setAddr_name(indexBean.getAdd_name());
                }
                break;
            case "clickHeart":
                // The like, favourite and comment-list actions all parse the page parameters into
                // a FirstSecretaryForumItemBean and post it on the default EventBus under the tag
                // "updateForum", so the subscribers of that tag refresh the item. None of them
                // replies to the page.
                FirstSecretaryForumItemBean heartItemBean = JSONObject.parseObject(event.getParam().toJSONString(), FirstSecretaryForumItemBean.class);
                EventBus.getDefault().post(heartItemBean, "updateForum");
                break;
            case "clickFav":
                FirstSecretaryForumItemBean favItemBean = JSONObject.parseObject(event.getParam().toJSONString(), FirstSecretaryForumItemBean.class);
                EventBus.getDefault().post(favItemBean, "updateForum");
                break;
            case "clickCommentList":
                FirstSecretaryForumItemBean commentItemBean = JSONObject.parseObject(event.getParam().toJSONString(), FirstSecretaryForumItemBean.class);
                EventBus.getDefault().post(commentItemBean, "updateForum");
                break;
            case "clickDelDynamic":
                FirstSecretaryForumItemBean delDynamic = JSONObject.parseObject(event.getParam().toJSONString(), FirstSecretaryForumItemBean.class);
                // Deletion posts under a separate tag, "delForum", so subscribers can remove the
                // item rather than update it.
                EventBus.getDefault().post(delDynamic, "delForum");
                break;
        }
        // Reached by every case that does not return early, including unknown actions, so the
        // event counts as handled even when nothing replied.
        return true;
    }

    /**
     * Stores the chosen city's code and name in preferences under "city_code" and "city_name"
     * through the activity of the current event. The page gets no bridge result.
     */
    private void saveCityInfo(H5Event event,H5BridgeContext bridgeContext) {
        CityInfoBean bean = JSONObject.parseObject(event.getParam().toJSONString(), CityInfoBean.class);
        SPUtils.putString(activity, "city_code", bean.getAdd_code());
        SPUtils.putString(activity, "city_name", bean.getAdd_name());
    }

    /**
     * Merges user data sent by the page into the cached user and persists it, then replies with a
     * null result.
     */
    private void saveUserInfo(H5Event event,H5BridgeContext bridgeContext) {

        // fastjson maps the page's JSON onto UserBodyBean. Properties the page omits stay at their
        // defaults in the new bean.
        UserBodyBean userBodyBean = JSONObject.parseObject(event.getParam().toJSONString(), UserBodyBean.class);
        UserBean userBean = new UserBean();
        userBean.body = userBodyBean;
        // With no cached user, the incoming bean becomes the cached user as is, including any
        // empty fields.
        if (AppCache.getInstance().getUserBean() == null) {
            AppCache.getInstance().setUserBean(userBean);
            AppCache.getInstance().putCache("userinfo", userBean, true);
        } else {
            UserBean olduserbean = AppCache.getInstance().getUserBean();
            // Each field overwrites the cached value only when the incoming value is non-empty, so
            // an empty string can never clear a stored field. For example, a page sending only a
            // new mobile number changes just that number and leaves the name, roles and counts
            // untouched.
            if (!TextUtils.isEmpty(userBean.body.getUser_id())) {
                olduserbean.body.setUser_id(userBean.body.getUser_id());
            }
            if (!TextUtils.isEmpty(userBean.body.getUser_name())) {
                olduserbean.body.setUser_name(userBean.body.getUser_name());
            }
            if (!TextUtils.isEmpty(userBean.body.getUser_last_name())) {
                olduserbean.body.setUser_last_name(userBean.body.getUser_last_name());
            }
            if (!TextUtils.isEmpty(userBean.body.getUser_first_name())) {
                olduserbean.body.setUser_first_name(userBean.body.getUser_first_name());
            }
            if (!TextUtils.isEmpty(userBean.body.getAddr_code())) {
                olduserbean.body.setAddr_code(userBean.body.getAddr_code());
            }
            if (!TextUtils.isEmpty(userBean.body.getBak03())) {
                olduserbean.body.setBak03(userBean.body.getBak03());
            }
            if (!TextUtils.isEmpty(userBean.body.getAddr_name())) {
                olduserbean.body.setAddr_name(userBean.body.getAddr_name());
            }
            if (!TextUtils.isEmpty(userBean.body.getRealAddr())) {
                olduserbean.body.setRealAddr(userBean.body.getRealAddr());
            }
            if (!TextUtils.isEmpty(userBean.body.getReal_addr_name())) {
                olduserbean.body.setReal_addr_name(userBean.body.getReal_addr_name());
            }
            if (!TextUtils.isEmpty(userBean.body.getCompany_name())) {
                olduserbean.body.setCompany_name(userBean.body.getCompany_name());
            }
            if (!TextUtils.isEmpty(userBean.body.getCountry_Level())) {
                olduserbean.body.setCountry_Level(userBean.body.getCountry_Level());
            }
            if (!TextUtils.isEmpty(userBean.body.getFans_count())) {
                olduserbean.body.setFans_count(userBean.body.getFans_count());
            }
            if (!TextUtils.isEmpty(userBean.body.getFavour_count())) {
                olduserbean.body.setFavour_count(userBean.body.getFavour_count());
            }
            if (!TextUtils.isEmpty(userBean.body.getFollow_count())) {
                olduserbean.body.setFollow_count(userBean.body.getFollow_count());
            }
            if (!TextUtils.isEmpty(userBean.body.getFs_agency_code())) {
                olduserbean.body.setFs_agency_code(userBean.body.getFs_agency_code());
            }
            if (!TextUtils.isEmpty(userBean.body.getIs_pwd())) {
                olduserbean.body.setIs_pwd(userBean.body.getIs_pwd());
            }
            if (!TextUtils.isEmpty(userBean.body.getMobile_no())) {
                olduserbean.body.setMobile_no(userBean.body.getMobile_no());
            }
            if (!TextUtils.isEmpty(userBean.body.getName())) {
                olduserbean.body.setName(userBean.body.getName());
            }
            if (!TextUtils.isEmpty(userBean.body.getPartyAuthorFlag())) {
                olduserbean.body.setPartyAuthorFlag(userBean.body.getPartyAuthorFlag());
            }
            if (!TextUtils.isEmpty(userBean.body.getRole_code_1())) {
                olduserbean.body.setRole_code_1(userBean.body.getRole_code_1());
            }
            if (!TextUtils.isEmpty(userBean.body.getRole_code_2())) {
                olduserbean.body.setRole_code_2(userBean.body.getRole_code_2());
            }
            if (!TextUtils.isEmpty(userBean.body.getRole_code_3())) {
                olduserbean.body.setRole_code_3(userBean.body.getRole_code_3());
            }
            if (!TextUtils.isEmpty(userBean.body.getRole_name())) {
                olduserbean.body.setRole_name(userBean.body.getRole_name());
            }
            if (!TextUtils.isEmpty(userBean.body.getSt_agency_code())) {
                olduserbean.body.setSt_agency_code(userBean.body.getSt_agency_code());
            }
            if (!TextUtils.isEmpty(userBean.body.getThreads_count())) {
                olduserbean.body.setThreads_count(userBean.body.getThreads_count());
            }
            if (!TextUtils.isEmpty(userBean.body.getUser_nick_name())) {
                olduserbean.body.setUser_nick_name(userBean.body.getUser_nick_name());
            }
            if (!TextUtils.isEmpty(userBean.body.getUserType())) {
                olduserbean.body.setUserType(userBean.body.getUserType());
            }
            if (!TextUtils.isEmpty(userBean.body.getVerifyAuthAdmin())) {
                olduserbean.body.setVerifyAuthAdmin(userBean.body.getVerifyAuthAdmin());
            }
            if (!TextUtils.isEmpty(userBean.body.getVersion_code())) {
                olduserbean.body.setVersion_code(userBean.body.getVersion_code());
            }
            if (!TextUtils.isEmpty(userBean.body.getWorkflow_order_status())) {
                olduserbean.body.setWorkflow_order_status(userBean.body.getWorkflow_order_status());
            }
            if (!TextUtils.isEmpty(userBean.body.getVersionCode())) {
                olduserbean.body.setVersionCode(userBean.body.getVersionCode());
            }
            // Persists the merged bean under the key "userinfo". In the first branch the new bean
            // is both set on the cache and stored under the same key.
            AppCache.getInstance().putCache("userinfo", olduserbean, true);
        }
        // Both branches send the same empty (null) result, so the page can only learn that the
        // call finished.
        bridgeContext.sendBridgeResult(null);
    }

    /**
     * Runs before dispatch for every event this plugin sees, and sends a tracking status to the
     * page for five of the lifecycle actions.
     */
    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        // Mapping: h5PageStarted goes to "page.load.start", h5PageFinished to
        // "page.load.complete", h5PageError to "page.load.error", and both h5PagePause and
        // h5PageBack go to "page.destroy".
        String action = event.getAction();
        if ("h5PageStarted".equals(action)) {
            setInterceptEvent(context, event, "page.load.start");
        } else if ("h5PageFinished".equals(action)) {
            setInterceptEvent(context, event, "page.load.complete");
        } else if ("h5PageError".equals(action)) {
            setInterceptEvent(context, event, "page.load.error");
        } else if ("h5PagePause".equals(action)) {
            setInterceptEvent(context, event, "page.destroy");
        } else if ("h5PageBack".equals(action)) {
            setInterceptEvent(context, event, "page.destroy");
        }
        // This method itself never blocks an event; the return value comes from the superclass.
        return super.interceptEvent(event, context);
    }

    /**
     * Sends {"action":"h5","status":status,"url":current page URL}, wrapped by Utils.wrapData, to
     * the page under the JavaScript event name "trackPageLintener" (spelled that way), with no
     * callback. It does nothing if the context or the event is null.
     */
    private void setInterceptEvent(H5BridgeContext context, H5Event event, String status) {
        if (context != null && event != null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "h5");
            jsonObject.put("status", status);
            jsonObject.put("url", event.getH5page().getUrl());
            context.sendToWeb("trackPageLintener", Utils.wrapData(jsonObject), null);
        }
    }

    /**
     * The core node must be an H5Page; any other node type makes the cast throw
     * ClassCastException. The page's context then gives contextEx, which is used to obtain the
     * AppConfig_ instance.
     */
    @Override
    public void onInitialize(H5CoreNode coreNode) {
        super.onInitialize(coreNode);
        h5Page = (H5Page) coreNode;
        contextEx = h5Page.getContext().getContext();
        appConfig = AppConfig_.getInstance_(contextEx);
    }

    /**
     * Dismisses a loading dialog that is still open so it does not outlive the page.
     * dismissProgressDialog also replies through the stored context, with error 4000 when no
     * dialog is showing.
     */
    @Override
    public void onRelease() {
        super.onRelease();
        dismissProgressDialog();
    }

    /**
     * 设置本插件处理的事件列表
     */
    @Override
    public void onPrepare(H5EventFilter filter) {
        // Handing eventList to the filter is what routes those action names to handleEvent and
        // interceptEvent.
        super.onPrepare(filter);
        filter.setEventsList(eventList);
    }

    /**
     * js调用原生：展示加载中提示
     *
     * @param event
     * @param bridgeContext
     */
    public void showProgressDialog(H5Event event, H5BridgeContext bridgeContext) {
        // Both "message" and "duration" are optional. If the check fails, nothing further happens
        // in this method.
        if (JsApiChecker.checkParamsValid(event.getParam(), bridgeContext, JsApiChecker.create().withString("message", false).withInteger("duration", false).build())) {
            // A missing or empty message becomes an empty string, so the dialog shows no text
            // rather than "null".
            String msg = "";
            if (TextUtils.isEmpty(event.getParam().getString("message"))) {
                msg = "";
            } else {
                msg = event.getParam().getString("message");
            }

            // Duration is in seconds and defaults to 0. The auto-dismiss delay is 8000 ms when it
            // is 0 or absent, otherwise duration × 1000; for example 3 gives 3000 ms.
            int duration = 0;
            if (event.getParam().containsKey("duration")) {
                duration = event.getParam().getIntValue("duration");
            } else {
                duration = 0;
            }

            // A visible earlier dialog is dismissed only when the activity is present and not
            // finishing. The field is then replaced either way, so the old dialog is no longer
            // reachable from this plugin.
            if (progressDialog != null && progressDialog.isShowing()) {
                if (activity != null) {
                    if (!activity.isFinishing()) {
                        progressDialog.dismiss();
                    }
                }
            }
            progressDialog = LoadingProgressDialog.create(activity, msg, false);
            progressDialog.show();
            // A Handler created with no arguments binds to the calling thread's Looper, so this
            // must run on a thread that has one, normally the main thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The runnable reads the field when it fires, not when it was posted, so it
                    // closes whatever dialog is current at that moment.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }, duration == 0 ? 8000 : duration * 1000L);

            // Success is reported as soon as the dialog is shown; the page gets no second message
            // when it times out or is hidden.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error", "0");
            jsonObject.put("errorMessage", "success");
            bridgeContext.sendBridgeResult(jsonObject);

        }
    }

    /**
     * 关闭进度对话框
     */
    public void dismissProgressDialog() {
        // Replies error "0" when a visible dialog was dismissed and "4000" when none was showing.
        // Because it takes no bridge context, the reply goes through the context field, which
        // handleEvent last set.
        JSONObject jsonObject = new JSONObject();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            jsonObject.put("error", "0");
            jsonObject.put("errorMessage", "success");
        } else {
            jsonObject.put("error", "4000");
            jsonObject.put("errorMessage", "加载框未显示");
        }
        if (context != null) {
            context.sendBridgeResult(jsonObject);
        }
    }

    /**
     * 展示蒙版
     */
    public void showShadePopupwindow(H5Event event, H5BridgeContext bridgeContext) {
        // "maskColor" is required and must pass the checker's colour format. The popup receives
        // the event, the bridge context and the colour string.
        if (JsApiChecker.checkParamsValid(event.getParam(), bridgeContext, JsApiChecker.create().withStringColor("maskColor", true).build())) {
            String color = event.getParam().getString("maskColor");
            // Only one mask is kept: a visible one is dismissed before the new one is created, so
            // hideMask never has to deal with more than one.
            if (shadePopupwindow != null && shadePopupwindow.isShowing()) {
                shadePopupwindow.dismiss();
            }
            shadePopupwindow = new ShadePopupwindow(event, bridgeContext, color);
            shadePopupwindow.showPopupWindow();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error", "0");
            jsonObject.put("errorMessage", "success");

            // Replies through the context field, which handleEvent set to this same bridgeContext
            // just before dispatch.
            if (context != null) {
                context.sendBridgeResult(jsonObject);
            }
        }
    }

    /**
     * 收起蒙版
     */
    public void hideShadePopupwindow() {
        // Same pattern as dismissProgressDialog: "0" when a visible mask was dismissed, "4000"
        // with "未显示" otherwise, replying through the stored context.
        JSONObject jsonObject = new JSONObject();
        if (shadePopupwindow != null && shadePopupwindow.isShowing()) {
            shadePopupwindow.dismiss();
            jsonObject.put("error", "0");
            jsonObject.put("errorMessage", "success");
        } else {
            jsonObject.put("error", "4000");
            jsonObject.put("errorMessage", "未显示");
        }
        if (context != null) {
            context.sendBridgeResult(jsonObject);
        }
    }

    /**
     * 截屏
     * 用户可以传入type：0 当前屏幕，1 webview 可见区域，2 webview 全部内容，不传的时候是0
     * 用户可以传入saveToAlbum，表示是否保存到相册。
     *
     * @param event
     * @param bridgeContext
     */
    private void screenShots(H5Event event, H5BridgeContext bridgeContext) {
        // "type" and "saveToAlbum" are both optional. Any type other than "0", "1" or "2" leaves
        // the bitmap null and produces error 5202.
        if (JsApiChecker.checkParamsValid(event.getParam(), bridgeContext, JsApiChecker.create().withString("type", false).withString("saveToAlbum", false).build())) {
            String type;
            if (TextUtils.isEmpty(event.getParam().getString("type"))) {
                type = "0";
            } else {
                type = event.getParam().getString("type");
            }
            boolean saveToAlbum;
            // saveToAlbum is read as a boolean only when the key is present. An absent key means
            // the image is only returned as base64.
            if (event.getParam().containsKey("saveToAlbum")) {
                saveToAlbum = event.getParam().getBoolean("saveToAlbum");
            } else {
                saveToAlbum = false;
            }
            APWebView webView = event.getH5page().getWebView();
            // The whole web content is captured as a Picture up front and used by types 1 and 2.
            // Type 0 draws the window instead.
            Picture picture = webView.capturePicture();
            Bitmap bitmap = null;
            // Type 0 renders the activity's decor view, which includes the native title bar,
            // through its drawing cache. createBitmap copies the cache so the result does not
            // depend on it later.
            if (type.equals("0")) {
                //当前屏幕
                //获取当前Activity的 根布局 DecorView 权限(图片+title)
                View dView = event.getActivity().getWindow().getDecorView();
                //将当前屏幕转化为Bitmap 像素
                dView.setDrawingCacheEnabled(true);
                dView.buildDrawingCache();
                bitmap = Bitmap.createBitmap(dView.getDrawingCache());

            } else if (type.equals("1")) {
                //webViewCP
                int height = webView.getView().getHeight();
                int width = webView.getView().getWidth();
                webView.getScrollY();
                //长截图的屏幕像素
                int max = webView.getScrollY() + height;
                bitmap = Bitmap.createBitmap(width,max, Bitmap.Config.ARGB_8888);
                Canvas bigcanvas = new Canvas(bitmap);
                picture.draw(bigcanvas);
            } else if (type.equals("2")) {
                // Type 2 uses the picture's own size, so the bitmap holds the entire page content.
                // Very long pages give correspondingly large ARGB_8888 bitmaps of 4 bytes per
                // pixel.
                int height =picture.getHeight();
                int width = picture.getWidth();
                bitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
                Canvas bigcanvas = new Canvas(bitmap);
                picture.draw(bigcanvas);
            }
            // Every reply in this method is skipped when bridgeContext is null.
            if (bridgeContext != null) {
                JSONObject jsonObject = new JSONObject();
                if (bitmap == null) {
                    jsonObject.put("imageResult", null);
                    jsonObject.put("error", "5202");
                    jsonObject.put("errorMessage", "截图失败");
                    bridgeContext.sendBridgeResult(jsonObject);
                } else {
                    if (!saveToAlbum) {
                        // The image is returned as a data URL: the prefix
                        // "data:image/jpeg;base64," followed by whatever Base64Util produces for
                        // the bitmap.
                        jsonObject.put("imageResult", base64Constants + Base64Util.bitmapToBase64(bitmap));
                        jsonObject.put("error", "0");
                        jsonObject.put("errorMessage", "success");
                        bridgeContext.sendBridgeResult(jsonObject);
                    } else {
                        // Saving needs WRITE_EXTERNAL_STORAGE. Without it the image is still
                        // returned as base64, but with error 5204, and the page is expected to
                        // handle the missing save.
                        if (PermissionsUtil.checkPermission(event.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // The gallery file name is "lb_screen_shot_" followed by the current
                            // time in milliseconds. The reply comes later, from the background
                            // save.
                            saveBmp2Gallery(bridgeContext,event.getActivity(), bitmap, "lb_screen_shot_" + System.currentTimeMillis());
                        } else {
                            jsonObject.put("imageResult", base64Constants + Base64Util.bitmapToBase64(bitmap));
                            jsonObject.put("error", "5204");
                            jsonObject.put("errorMessage", "文件存储无权限");
                            bridgeContext.sendBridgeResult(jsonObject);
                        }
                    }
                }
            }
        }
    }

    /**
     * 保存图片 添加到相册
     *
     * @param context
     * @param bmp
     * @param picName
     */
    private void saveBmp2Gallery(final H5BridgeContext bridgeContext,final Context context, final Bitmap bmp, final String picName) {
        // The save runs on BackgroundExecutor, so sendBridgeResult is called from a worker thread.
        // Both outcomes return the image; only the error code differs, "0" for success and "5201"
        // when ImageFileUtils reports failure.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean result=ImageFileUtils.saveBmp2Gallery(context, bmp, picName);
                JSONObject jsonObject = new JSONObject();
                if (result){
                    jsonObject.put("imageResult",base64Constants+Base64Util.bitmapToBase64(bmp));
                    jsonObject.put("error","0");
                    jsonObject.put("errorMessage","success");
                }else{
                    jsonObject.put("imageResult",base64Constants+Base64Util.bitmapToBase64(bmp));
                    jsonObject.put("error","5201");
                    jsonObject.put("errorMessage","保存到相册失败");
                }
                bridgeContext.sendBridgeResult(jsonObject);
            }
        });
    }

    /**
     * JS-粘贴板
     * String copyString： 复制到粘贴板的文字
     *
     * @param event
     * @param bridgeContext
     */
    private void copyToClipboard(H5Event event, H5BridgeContext bridgeContext) {
        // "copyString" is required. The text is put on the clipboard through the older
        // android.content.ClipboardManager.setText call, and success is reported only when a
        // bridge context exists.
        if (JsApiChecker.checkParamsValid(event.getParam(), bridgeContext, JsApiChecker.create().withString("copyString", true).build())) {
            String copyString = event.getParam().getString("copyString");
            ClipboardManager cm = (ClipboardManager) event.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(copyString);
            if (bridgeContext != null) {
                JSONObject data = new JSONObject();
                data.put("error", "0");
                data.put("errorMessage", "success");
                bridgeContext.sendBridgeResult(data);
            }
        }
    }

    /**
     * js：汉字转拼音.
     *
     * @param event
     * @param bridgeContext
     */
    private void chinese2MandarinLatin(H5Event event, H5BridgeContext bridgeContext) {
        // Converts "chineseString" with PinyinUtil and returns it upper-cased. A null or empty
        // conversion returns an empty resultString with error 5000.
        if (JsApiChecker.checkParamsValid(event.getParam(), bridgeContext, JsApiChecker.create().withString("chineseString", true).build())) {
            String chineseString = event.getParam().getString("chineseString");
            String pinyin = PinyinUtil.toPinyin(event.getActivity(), chineseString);
            JSONObject data = new JSONObject();
            if (!TextUtils.isEmpty(pinyin)) {
                data.put("resultString", pinyin.toUpperCase());
                data.put("error", "0");
                data.put("errorMessage", "success");
            } else {
                data.put("resultString", "");
                data.put("error", "5000");
                data.put("errorMessage", "转换结果为空");
            }
            if (bridgeContext != null) {
                bridgeContext.sendBridgeResult(data);
            }
        }
    }


    /**
     * 设置标题栏底部分隔线的颜色，颜色值为#开头的7位16进制值
     *
     * @param event
     * @param bridgeContext
     */
    private void setBarBottomLineColor(H5Event event, H5BridgeContext bridgeContext) {
        // Beyond the checker's colour test, only "#RRGGBB" of exactly 7 characters is accepted.
        // "#FF0000" passes, while "#80FF0000" gets error 1000.
        if (JsApiChecker.checkParamsValid(event.getParam(), bridgeContext, JsApiChecker.create().withStringColor("color", false).build())) {
            String color = event.getParam().getString("color");
            if (color.startsWith("#") && color.length() == 7) {
                // The divider is made visible first so the colour sent next can be seen.
                // Color.parseColor turns "#FF0000" into the opaque int 0xFFFF0000, which is
                // carried in the "setBarBottomLineColor" page event.
                event.getH5page().getH5TitleBar().getHdividerInTitle().setVisibility(View.VISIBLE);
                String eventName = "setBarBottomLineColor";
                JSONObject data = new JSONObject();
                data.put("color", Color.parseColor(color));
                event.getH5page().sendEvent(eventName, data);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", "0");
                jsonObject.put("errorMessage", "success");
                bridgeContext.sendBridgeResult(jsonObject);
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", "1000");
                jsonObject.put("errorMessage", "入参格式错误：颜色值必须是#开头且总位数是7位的16进制颜色值");
                bridgeContext.sendBridgeResult(jsonObject);

            }
        }
    }

    /**
     * 显示标题栏H5的native title bar
     *
     * @param event
     * @param bridgeContext
     */
    private void showH5TitleBar(H5Event event, H5BridgeContext bridgeContext) {
        // Any visibility other than VISIBLE, that is INVISIBLE or GONE, counts as hidden and is
        // switched to VISIBLE. An already visible bar gets error 4000.
        H5TitleView h5TitleView = event.getH5page().getH5TitleBar();
        JSONObject jsonObject = new JSONObject();
        if (h5TitleView.getContentView().getVisibility() != View.VISIBLE) {
            h5TitleView.getContentView().setVisibility(View.VISIBLE);
            jsonObject.put("error", "0");
            jsonObject.put("errorMessage", "显示成功");
        } else {
            jsonObject.put("error", "4000");
            jsonObject.put("errorMessage", "本来就是显示状态");
        }
        bridgeContext.sendBridgeResult(jsonObject);
    }

    /**
     * 隐藏H5标题栏
     *
     * @param event
     * @param bridgeContext
     */
    private void hideH5TitleBar(H5Event event, H5BridgeContext bridgeContext) {
        // Hiding uses GONE, so the bar gives up its layout space. A bar that is INVISIBLE or
        // already GONE counts as hidden and gets error 4000.
        H5TitleView h5TitleView = event.getH5page().getH5TitleBar();
        JSONObject jsonObject = new JSONObject();
        if (h5TitleView.getContentView().getVisibility() == View.VISIBLE) {
            h5TitleView.getContentView().setVisibility(View.GONE);
            jsonObject.put("error", "0");
            jsonObject.put("errorMessage", "隐藏成功");
        } else {
            jsonObject.put("error", "4000");
            jsonObject.put("errorMessage", "本来就是隐藏状态");
        }
        bridgeContext.sendBridgeResult(jsonObject);
    }

    /**
     * 设置标题栏的颜色
     *
     * @param event
     * @param bridgeContext
     */
    private void setH5TitleBarColor(H5Event event, H5BridgeContext bridgeContext) {
        // Only the 9-character "#AARRGGBB" form is accepted. Color.parseColor reads the first pair
        // after "#" as alpha, and any other length gets error 1000.
        if (JsApiChecker.checkParamsValid(event.getParam(), bridgeContext, JsApiChecker.create().withStringColor("color", false).build())) {
            String color = event.getParam().getString("color");
            if (color.startsWith("#") && color.length() == 9) {
                // The status bar mode follows the colour's last six characters. "#FFFFFFFF" and
                // "#80ffffff" turn dark mode on, while "#FF2196F3" turns it off. A mixed-case
                // white such as "FfFfFf" matches neither literal and also turns it off.
                if (color.endsWith("FFFFFF") || color.endsWith("ffffff")) {
                    StatusBarUtil.setStatusBarDarkMode(event.getActivity(), true);
                } else {
                    StatusBarUtil.setStatusBarDarkMode(event.getActivity(), false);
                }
                String eventName = "setTitleColor";
                JSONObject data = new JSONObject();
                data.put("color", Color.parseColor(color));
                event.getH5page().sendEvent(eventName, data);

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", "0");
                jsonObject.put("errorMessage", "success");
                bridgeContext.sendBridgeResult(jsonObject);
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", "1000");
                jsonObject.put("errorMessage", "入参格式错误：颜色值必须是#开头且总位数是9位的16进制颜色值");
                bridgeContext.sendBridgeResult(jsonObject);
            }
        }
    }

    /**
     * 获取状态栏的高度
     *
     * @param event
     * @param bridgeContext
     */
    private void getStatusBarHeight(H5Event event, H5BridgeContext bridgeContext) {
        // Returns the height from WindowUtils as a string under "statusBarHeight".
        int statusHeight = WindowUtils.getStatusBarHeight(event.getActivity());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("statusBarHeight", String.valueOf(statusHeight));//要返回到H5的状态栏的高度
        jsonObject.put("error", "0");
        jsonObject.put("errorMessage", "success");
        bridgeContext.sendBridgeResult(jsonObject);
    }

    /**
     * 获取标题栏H5的native title bar的高度
     *
     * @param event
     * @param bridgeContext
     */
    private void getTitleBarHeight(H5Event event, H5BridgeContext bridgeContext) {
        // Reads the height of the native title bar's content view. Before the view has been laid
        // out, getHeight returns 0, so early calls can report "0".
        H5Page h5page = event.getH5page();
        H5TitleView h5TitleView = h5page.getH5TitleBar();
        int h5TitileBarHeight = h5TitleView.getContentView().getHeight();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("titleBarHeight", String.valueOf(h5TitileBarHeight));
        jsonObject.put("error", "0");
        jsonObject.put("errorMessage", "success");
        bridgeContext.sendBridgeResult(jsonObject);
    }


    /**
     * 设置状态栏样式
     *
     * @param event
     * @param bridgeContext
     */

    private void setStatusBarStyle(H5Event event, H5BridgeContext bridgeContext) {

        // "style" is optional. Exactly "1" turns dark mode off; any other value, or no value,
        // turns it on.
        if (JsApiChecker.checkParamsValid(event.getParam(), bridgeContext, JsApiChecker.create().withString("style", false).build())) {
            if ("1".equals(event.getParam().getString("style"))) {
                StatusBarUtil.setStatusBarDarkMode(event.getActivity(), false);

            } else {
                StatusBarUtil.setStatusBarDarkMode(event.getActivity(), true);
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error", "0");
            jsonObject.put("errorMessage", "success");
            bridgeContext.sendBridgeResult(jsonObject);
        }
    }



    /**开始下拉刷新，Android端不支持
     */
    private void startPullDownRefresh(H5Event event, H5BridgeContext bridgeContext){
        // Always replies with error 4000; nothing native is started on Android.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("error","4000");
        jsonObject.put("errorMessage","iOS可以显示");
        bridgeContext.sendBridgeResult(jsonObject);
    }


    /**停止下拉刷新，Android端不支持
     */
    private void stopPullDownRefresh(H5Event event, H5BridgeContext bridgeContext){
        // Also a fixed error 4000 reply with no native action, matching startPullDownRefresh.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("error","4000");
        jsonObject.put("errorMessage","iOS可以显示");
        bridgeContext.sendBridgeResult(jsonObject);
    }

    /**
     * 通过EventBus发布事件
     * String eventName： 事件名称
     * JSONOBJECT data ： 随事件发送的数据
     *
     * @param event
     * @param bridgeContext
     */
    private void sendBroadcast(H5Event event, H5BridgeContext bridgeContext) {
        // "eventName" and "data" are both required. The checker is given the context field, which
        // is the same object as bridgeContext once handleEvent has run.
        if (JsApiChecker.checkParamsValid(event.getParam(), context, JsApiChecker.create().withString("eventName", true).withJSONObject("data", true).build())) {
            if (!TextUtils.isEmpty(event.getParam().getString("eventName"))) {
                String eventName = event.getParam().getString("eventName");
                JSONObject data=event.getParam().getJSONObject("data");
                // Posts the data object on the default EventBus with eventName as the tag, so only
                // subscribers declared for that tag receive it. This success path sends no bridge
                // result; only the empty-name path replies, with 1000.
                EventBus.getDefault().post(data, eventName);
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", "1000");
                jsonObject.put("errorMessage", "缺少入参或入参错误");
                bridgeContext.sendBridgeResult(jsonObject);
            }
        }
    }

    /**
     * 打开应用内链接
     * String appLinkUrl： 跳转地址
     *
     * @param event
     * @param bridgeContext
     */
    private void openAppLink(H5Event event, H5BridgeContext bridgeContext) {
        // Hands the URL to CommonHandlerClick.pushCommon along with the fixed arguments "4" and
        // "1" and a null final argument. As with sendBroadcast, only the failure path replies.
        if (JsApiChecker.checkParamsValid(event.getParam(), context, JsApiChecker.create().withString("appLinkUrl", true).build())) {
            if (!TextUtils.isEmpty(event.getParam().getString("appLinkUrl"))) {
                String appLinkUrl = event.getParam().getString("appLinkUrl");
                CommonHandlerClick.get().pushCommon(event.getActivity(), appLinkUrl, "4", "1", null);
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", "1000");
                jsonObject.put("errorMessage", "缺少入参或入参错误");
                bridgeContext.sendBridgeResult(jsonObject);
            }
        }
    }
    /**
     * 蒙版提示框：
     * 标题
     * 内容
     * 确定按钮文字
     * 取消按钮文字
     * 点击遮罩层消失
     */
    private void alert(H5Event event, H5BridgeContext bridgeContext){
        // All six parameters are optional: title, message, the two button texts, and the two
        // booleans.
        if(JsApiChecker.checkParamsValid(event.getParam(), bridgeContext, JsApiChecker.create().withString("title", false).withString("message", false).
                withString("okButton", false).withString("cancelButton", false).
                withBoolean("clickBgToHide",false).withBoolean("cancelGrayStyle",false).build())){
            //相同参数300ms内重复调用时不再弹出
            if(TextUtils.equals(event.getParam().toString(), lastAlertParam) && (System.currentTimeMillis()-lastShowAlertTime)<300){
                return;
            }
            // The time and parameters are recorded before the dialog is built, so each shown
            // dialog restarts the 300 ms window.
            lastShowAlertTime=System.currentTimeMillis();
            lastAlertParam = event.getParam().toString();
            String title = event.getParam().getString("title");
            String message = event.getParam().getString("message");
            String okButton = event.getParam().getString("okButton");
            String cancelButton = event.getParam().getString("cancelButton");

            // The builder takes the background-tap setting as the string "1" or "0". An absent key
            // keeps "0".
            String clickBgToHide = "0";
            if (event.getParam().containsKey("clickBgToHide")) {
                if (event.getParam().getBoolean("clickBgToHide")) {
                  clickBgToHide = "1";
                }else{
                  clickBgToHide = "0";
                }
            }

            // When true, the left (cancel) button text is shown in grey.
            boolean cancelGrayStyle = false;
            if (event.getParam().containsKey("cancelGrayStyle")) {
                cancelGrayStyle = event.getParam().getBoolean("cancelGrayStyle");
            }

            // One result object is shared by all three callbacks, and each one sets every key it
            // reports, so the reply reflects whichever action closed the dialog.
            JSONObject data = new JSONObject();
            BaseDialog.Builder builder = new BaseDialog.Builder(event.getActivity());
            // Title and content are set only when non-empty, so an empty string leaves the
            // builder's defaults in place.
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }
            if (!TextUtils.isEmpty(message)) {
                builder.setContent(message);
            }
            //置灰色字体
            if (cancelGrayStyle) {
             builder.setLeftButtonTextGray();
            }
            // The OK action goes on the right button and is added only when okButton has text.
            if (!TextUtils.isEmpty(okButton)) {
                builder.setRightButton(okButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (bridgeContext != null) {
                            data.put("ok",true);
                            data.put("dismissByClickBg",false);
                            data.put("error","0");
                            data.put("errorMessage","success");

                            bridgeContext.sendBridgeResult(data);

                            // When the message is exactly one of the two fixed forced-logout
                            // texts, tapping OK also closes every H5 activity, exits this page and
                            // then announces the invalid login. If closing throws, a second reply
                            // with error 3000 is sent and the callback returns early.
                            if("您的账号在其它设备登录，被强制下线！".equals(message)|| "登录会话超时，请重新登录".equals(message)) {
                                try {
                                    H5ActivityManager.getInstance().closeAllH5Activity();
                                    ((H5Page) event.getTarget()).exitPage();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("error", "3000");
                                    jsonObject.put("errorMessage", "关闭异常：" + e.toString());
                                    bridgeContext.sendBridgeResult(jsonObject);
                                    return;
                                }
                                // The last element of the activity stack serves as the context for
                                // LocalBroadcastManager.
                                Stack<Activity> activities = H5ActivityManager.getInstance().getActivityStack();
                                Activity activity = activities.get(activities.size() - 1);
                                // Only receivers registered with LocalBroadcastManager for the
                                // action "LOGIN_INVALID_ACTION" get this intent. The extra "data"
                                // carries the same string.
                                Intent intent = new Intent("LOGIN_INVALID_ACTION");
                                intent.putExtra("data", "LOGIN_INVALID_ACTION");
                                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);
                                localBroadcastManager.sendBroadcast(intent);
                            }
                        }
                        // The reply is sent before the dialog is dismissed.
                        dialog.dismiss();
                    }
                });
            }
            // The cancel action goes on the left button, reports ok false, and is added only when
            // cancelButton has text.
            if (!TextUtils.isEmpty(cancelButton)) {
                builder.setLeftButton(cancelButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (bridgeContext != null) {
                            data.put("ok",false);
                            data.put("dismissByClickBg",false);
                            data.put("error","0");
                            data.put("errorMessage","success");
                            bridgeContext.sendBridgeResult(data);
                        }
                        dialog.dismiss();
                    }
                });
            }
            // When background taps are enabled, a tap outside the dialog reports dismissByClickBg
            // true and ok false through the same shared result object.
            builder.setClickBgToHide(clickBgToHide);
            builder.setClicBgToHideListener(new BaseDialog.OnClickBgToHideListener() {
                @Override
                public void onClickToHide() {
                    if (bridgeContext != null) {
                        data.put("dismissByClickBg",true);
                        data.put("ok",false);
                        data.put("error","0");
                        data.put("errorMessage","success");
                        bridgeContext.sendBridgeResult(data);
                    }
                }
            });
            // The dialog is attached to the event's activity. Every reply is sent later, from a
            // button or background callback.
            builder.create().show();
        }
    }

    /**
     * 发短信
     * String mobileNo： 手机号码
     * String content ：短信内容
     */
    private void sendSms(H5Event event, H5BridgeContext bridgeContext) {
        // "content" is required and must be non-empty; "mobileNo" is optional.
        if (JsApiChecker.checkParamsValid(event.getParam(), bridgeContext, JsApiChecker.create().withString("mobileNo", false).withString("content", true).build())) {
            if (!TextUtils.isEmpty(event.getParam().getString("content"))) {
                String text=event.getParam().getString("content");
                String mobileNo=event.getParam().getString("mobileNo");
                // The share service is looked up by interface name from the micro-application
                // context. ShareContent carries only the text.
                ShareService service = (ShareService)
                        LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(ShareService.class.getName());
                final ShareContent sc = new ShareContent();
                sc.setContent(text);
                // The listener is set on the shared service before the share starts, so the result
                // of this share replies to this call's bridge context: "0" on completion and
                // "5000" on an exception.
                service.setShareActionListener(new ShareService.ShareActionListener() {
                    @Override
                    public void onComplete(int platform) {
                        JSONObject data = new JSONObject();
                        data.put("error","0");
                        data.put("errorMessage","success");
                        if (bridgeContext != null) {
                            bridgeContext.sendBridgeResult(data);
                        }
                    }

                    @Override
                    public void onException(int platform, ShareException e) {
                        JSONObject data = new JSONObject();
                        data.put("error","5000");
                        data.put("errorMessage","分享异常");
                        if (bridgeContext != null) {
                            bridgeContext.sendBridgeResult(data);
                        }
                    }
                });
                // Shares silently on the "sms" channel, with 2 passed as the second argument.
                service.silentShare(sc,2,"sms");
            } else {
                // Empty content gets error 1000 without touching the share service.
                JSONObject data = new JSONObject();
                data.put("error","1000");
                data.put("errorMessage","缺少入参或入参错误");
                if (bridgeContext != null) {
                    bridgeContext.sendBridgeResult(data);
                }
            }
        }
    }

    /**
     * 获取Mc0001中APP版本号信息
     * menuVersionList 菜单版本号
     * pageFloorVersionList 公共楼层版本号
     * menuGroupVersion 菜单组版本号
     * newAppVersion 应用版本号
     *
     * @param event
     * @param bridgeContext
     */
    private void getVersionInfo(H5Event event, H5BridgeContext bridgeContext) {
        // "versionKey" is required. Every answer comes from the cached MC0001ResultBean JSON
        // string, and an empty cache gives error 5000 "noData" whatever the key.
        if (JsApiChecker.checkParamsValid(event.getParam(), bridgeContext, JsApiChecker.create().withString("versionKey", true).build())) {
            JSONObject jsonObject = new JSONObject();
            String data = AppCache.getInstance().getStorageData(MC0001ResultBean.class.getName());
            String versionKey = event.getParam().getString("versionKey");

            //如果缓存有数据
            if (!TextUtils.isEmpty(data)) {
                // The cached string is parsed and its "body" object is used, so the stored data
                // must contain a body.
                JSONObject resultObject = JSONObject.parseObject(data);
                JSONObject bodyObject = resultObject.getJSONObject("body");
                //菜单版本号
                if (!TextUtils.isEmpty(versionKey) && "menuVersionList".equals(versionKey) && bodyObject.containsKey("menuVersionList")) {
                    // For "menuVersionList" the array is returned as a JSON array.
                    jsonObject.put("result", bodyObject.getJSONArray("menuVersionList"));
                    jsonObject.put("error", "0");
                    jsonObject.put("errorMessage", "success");
                } else if (!TextUtils.isEmpty(versionKey) && "pageFloorVersionList".equals(versionKey) && bodyObject.containsKey("pageVersionList")) {
                    //公共楼层版本号
                    String pageVersionList = bodyObject.getJSONArray("pageVersionList").toJSONString();
                    // The key "pageFloorVersionList" reads the body's "pageVersionList" array and
                    // returns it serialised as a string, not as an array.
                    jsonObject.put("result", pageVersionList);
                    jsonObject.put("error", "0");
                    jsonObject.put("errorMessage", "success");
                } else if (!TextUtils.isEmpty(versionKey) && "menuGroupVersion".equals(versionKey) && bodyObject.containsKey("menuGroupVersion")) {
                    //菜单组版本号
                    String menuGroupVersion = bodyObject.getString("menuGroupVersion");
                    // "menuGroupVersion" is returned as a string.
                    jsonObject.put("result", menuGroupVersion);
                    jsonObject.put("error", "0");
                    jsonObject.put("errorMessage", "success");

                } else if (!TextUtils.isEmpty(versionKey) && "newAppVersion".equals(versionKey)) {
                    //应用版本号
                    String appVersion = YnetAppUtils.getVersionName(event.getActivity());
                    // "newAppVersion" is the installed app's version name. It does not depend on
                    // the cached data, but it is only reached when that cache is non-empty.
                    jsonObject.put("result", appVersion);
                    jsonObject.put("error", "0");
                    jsonObject.put("errorMessage", "success");

                } else {
                    // Any other key, or a key whose field is missing from the body, gets error
                    // 5000 "入参的值错误".
                    jsonObject.put("result", "");
                    jsonObject.put("error", "5000");
                    jsonObject.put("errorMessage", "入参的值错误");
                }
            } else {
                jsonObject.put("result", "");
                jsonObject.put("error", "5000");
                jsonObject.put("errorMessage", "noData");
            }
            bridgeContext.sendBridgeResult(jsonObject);
        }
    }

    /**
     * 获取服务器时间
     *
     * @param bridgeContext
     */
    private void getServerDate(H5BridgeContext bridgeContext) {
        // Reads "sysDate" from the cached MC0001 body. A missing or empty value still reports
        // success with an empty resultDate, while an empty cache gives 5000 with no resultDate
        // key.
        JSONObject jsonObjectSYSDATE = new JSONObject();
        String data = AppCache.getInstance().getStorageData(MC0001ResultBean.class.getName());
        //如果缓存有数据
        if (!TextUtils.isEmpty(data)) {
            JSONObject resultObject = JSONObject.parseObject(data);
            JSONObject bodyObject = resultObject.getJSONObject("body");
            String sysdate = "";
            if (bodyObject.containsKey("sysDate")) {
                sysdate = bodyObject.getString("sysDate");
            }
            jsonObjectSYSDATE.put("resultDate", TextUtils.isEmpty(sysdate)?"":sysdate);
            jsonObjectSYSDATE.put("error", "0");
            jsonObjectSYSDATE.put("errorMessage", "success");
        } else {
            jsonObjectSYSDATE.put("error", "5000");
            jsonObjectSYSDATE.put("errorMessage", "noData");
        }
        bridgeContext.sendBridgeResult(jsonObjectSYSDATE);
    }

    /**
     * 获取界面风格
     *
     * @param bridgeContext
     */
    private void getCurrentStyle(H5BridgeContext bridgeContext) {
        // The cache key is the MC0011ResultBean class name with "_00" appended, and the body is
        // cast to MC0011BodyResultBean. An empty modelType reports "A"; no cached bean or body
        // reports "" with error 5000.
        JSONObject jsonObjectSTYLE = new JSONObject();
        MC0011ResultBean resultbean = AppCache.getInstance().getCache(MC0011ResultBean.class.getName()+"_00", MC0011ResultBean.class,true);
        //如果缓存有数据
        if (resultbean != null && resultbean.body != null) {
            String modelType = ((MC0011BodyResultBean) resultbean.body).modelType;
            jsonObjectSTYLE.put("resultStyle", TextUtils.isEmpty(modelType)?"A":modelType);
            jsonObjectSTYLE.put("error", "0");
            jsonObjectSTYLE.put("errorMessage", "success");
        } else {
            jsonObjectSTYLE.put("resultStyle", "");
            jsonObjectSTYLE.put("error", "5000");
            jsonObjectSTYLE.put("errorMessage", "noData");
        }
        bridgeContext.sendBridgeResult(jsonObjectSTYLE);
    }
    /**
     * 获取服务器图片路径
     *
     * @param bridgeContext
     */
    private void getServerUrl(H5BridgeContext bridgeContext) {
        // Same pattern as getServerDate, but for "imgServerUrl". A missing value is reported as an
        // empty string with success, and an empty cache gives 5000 "noData".
        JSONObject jsonObjectImageUrl = new JSONObject();
        String data = AppCache.getInstance().getStorageData(MC0001ResultBean.class.getName());
        //如果缓存有数据
        if (!TextUtils.isEmpty(data)) {
            JSONObject resultObject = JSONObject.parseObject(data);
            JSONObject bodyObject = resultObject.getJSONObject("body");
            String imgServerUrl = "";
            if (bodyObject.containsKey("imgServerUrl")) {
                imgServerUrl = bodyObject.getString("imgServerUrl");
            }
            jsonObjectImageUrl.put("imgServerUrl", TextUtils.isEmpty(imgServerUrl)?"":imgServerUrl);
            jsonObjectImageUrl.put("error", "0");
            jsonObjectImageUrl.put("errorMessage", "success");
        } else {
            jsonObjectImageUrl.put("error", "5000");
            jsonObjectImageUrl.put("errorMessage", "noData");
        }
        bridgeContext.sendBridgeResult(jsonObjectImageUrl);
    }

    /**
     * 通知开关
     * @param h5Event
     * @param bridgeContext
     */
    private void checkNotification(H5Event h5Event, H5BridgeContext bridgeContext){
        // Reports whether notifications are enabled for the app, as returned by NotificationUtil
        // for the event's activity. Success is always reported.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("notificationStatus", NotificationUtil.isNotificationEnable(h5Event.getActivity()));
        jsonObject.put("error", "0");
        jsonObject.put("errorMessage", "success");
        bridgeContext.sendBridgeResult(jsonObject);
    }




    /**
     * 读取短信验证码
     * String phoneNum 手机号
     */
    private void readSmsInfo(H5Event event, H5BridgeContext h5BridgeContext) {
        if (event != null) {
            final String phoneNum = event.getParam().getString("phoneNum");
            // A poll that is already running is cancelled first, so only one timer ever watches
            // the provider.
            if (countTime != null) {
                countTime.cancel();
                countTime = null;
            }
            if (countTime == null) {
                countTime = new Timer();
            }
            // Resetting both counters means the next first tick takes a fresh baseline and the
            // 60-tick limit starts again.
            sec = 0;
            lastMsmTime = 0;
            // First tick after 1000 ms, then every 1000 ms, on the Timer's own background thread,
            // which is also where the reply is sent.
            countTime.schedule(new TimerTask() {

                @Override
                public void run() {
                    try {
                        // Counts ticks. The timeout test further down only runs when the cursor
                        // has a row.
                        sec++;
                        ContentResolver mContentResolver = activity.getContentResolver();
                        String SMS_URI_ALL = "content://sms/";
                        ContentResolver resolver = mContentResolver;
                        Uri uri = Uri.parse(SMS_URI_ALL);

                        Cursor mCursor = resolver.query(uri, null, null, null, null);
                        // Only the first row the provider returns is examined on each tick.
                        if (mCursor.moveToNext()) {
                            long msmTime = mCursor.getLong(mCursor.getColumnIndex("date"));
                            // The first tick only records that row's date as the baseline; nothing
                            // is matched yet.
                            if (lastMsmTime == 0) {
                                lastMsmTime = msmTime;
                            } else {
                                // A date that differs from the baseline means a different message
                                // now heads the list. Its sender must equal phoneNum character for
                                // character, so differently formatted numbers do not match.
                                if (lastMsmTime != msmTime) {
                                    String address = mCursor.getString(mCursor.getColumnIndex("address"));
                                    if (address.equals(phoneNum)) {
                                        String smsContent = mCursor.getString(mCursor.getColumnIndex("body"));
                                        // The task cancels its own timer before replying, so no
                                        // further ticks run after a match.
                                        countTime.cancel();
                                        countTime = null;
                                        JSONObject ctJO = new JSONObject();
                                        ctJO.put("smsContent", smsContent);
                                        h5BridgeContext.sendBridgeResult(ctJO);
                                    }
                                }
                            }
                            // The cursor is closed only in the branch where it had a row.
                            mCursor.close();
                            // After the 61st tick, about 61 seconds in, polling stops without
                            // sending any reply.
                            if (sec > 60) {
                                countTime.cancel();
                                countTime = null;
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions, including a missing permission or a null cursor, are printed
                        // and the timer keeps ticking.
                        e.printStackTrace();
                    }
                }

            }, 1000, 1000);
        }
    }

    /**
     * 设置自定义UsagentStr
     * @param event
     * @param bridgeContext
     */
    private void setUsagentStr(H5Event event, H5BridgeContext bridgeContext){
        // "usagent" is required. A null or empty value is stored as "" under the storage key
        // "H5UsAgent" through AppCache.putStorageData, and success is reported.
        if (JsApiChecker.checkParamsValid(event.getParam(), context, JsApiChecker.create().withString("usagent", true).build())) {
            String usagent=TextUtils.isEmpty(event.getParam().getString("usagent"))?"":event.getParam().getString("usagent");
                AppCache.getInstance().putStorageData("H5UsAgent",usagent);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", "0");
                jsonObject.put("errorMessage", "success");
                bridgeContext.sendBridgeResult(jsonObject);
        }
    }
}
