/*
 * Routes a link tap to an H5 page, a mini app or a native module after checking the cached URL
 * authorization list against the cached user's level. pushCommon debounces taps and calls
 * checkUrlPermission. Only if that returns true does it call toTargetPage, which fills $
 * placeholders through parseUrl$Params and dispatches on the urlType code. When a link needs login
 * and the user is logged out, the context, urlType and object are kept in the singleton's temp
 * fields so loginSuccess can replay the push later. checkUrlPermissionForH5 applies the same level
 * rules but returns the verdict as JSON instead of navigating.
 */
package com.mobile.mbank.common.api.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.dialog.BaseDialog;
import com.mobile.mbank.common.api.model.UA0001ResultBean;
import com.mobile.mbank.common.api.model.UrlAuthInfoList;
import com.mobile.mbank.common.api.model.UrlDeniedList;
import com.mobile.mbank.common.api.model.UserBean;
import com.mobile.mbank.common.api.service.H5NebulaHeplerService;
import com.mobile.mbank.common.api.service.LoginService;
import com.mobile.mbank.common.api.service.NativeModuleHeplerService;
import com.mpaas.mas.adapter.api.MPLogger;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;

public class CommonHandlerClick {
    private static final String TAG = "CommonHandlerClick";
    /**
     * Bound to the main looper, so the delayed tip dialog in showTipDialog is built and shown on
     * the UI thread.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());
    private static class SingletonHolder {
        /**
         * Created on first access to SingletonHolder, which JVM class initialization runs once.
         * Every get() therefore returns the same instance, sharing its temp fields and debounce
         * time.
         */
        private static CommonHandlerClick singleton = new CommonHandlerClick();
    }

    /********** common link start*********/
    public final static String NO_LOGIN = "-1";
    /**
     * urlLogin value meaning the target needs a logged-in user. It decides whether temp objects
     * are saved and is passed on to the H5 and native services as a boolean.
     */
    public final static String LOGIN_NEEDED = "1";
    /**
     * urlType codes read by toTargetPage. An empty urlType is treated as H5, with online or
     * offline chosen from the URL prefix in toH5Page.
     */
    public final static String LINK_H5_OFFLINE = "2";
    public final static String LINK_H5_ONLINE = "3";
    public final static String LINK_NATIVE = "4";
    public final static String LINK_H5_MINI_APP = "5";
    /********** common link end*********/

    enum UserType {
        /**
         * Level string compared directly with cuaUserLevel; a link configured at this level is
         * never checked further.
         */
        VISITOR("10"); //访客,游客

        String value;
        UserType(String v) {
            value = v;
        }
    }

    public static CommonHandlerClick get() {
        return SingletonHolder.singleton;
    }

    /**
     * Held weakly so a pending login does not keep the calling screen alive; if it is collected,
     * loginSuccess replays with a null context.
     */
    private WeakReference<Context> tempContextRef = null;
    private String tempUrlType = null;
    private Object tempObject = null;
    /**
     * Replays pushCommon with the saved context, urlType and object and with NO_LOGIN. The url
     * must come from the caller because it is not stored. A call arriving within 500 ms of the
     * last accepted push is dropped by the debounce.
     */
    public void loginSuccess(String url) {
        //用户登录成功后继续之前操作
        pushCommon(tempContextRef == null ? null : tempContextRef.get(), url, tempUrlType, NO_LOGIN, tempObject);
    }

    private long lastPushTime = 0;//上次点击时间
    public void pushCommon(Context context, String url, String urlType, String urlLogin, Object obj) {
        // Debounce: any call within 500 ms of the last accepted call returns without effect. For
        // example, with calls at 0 ms and 300 ms only the first runs, and a further call at 600 ms
        // runs.
        if((System.currentTimeMillis() - lastPushTime) < 500) {
            //0.5秒内点击事件不执行
            return;
        }
        // Stamped before the checks, so a call that ends in a login redirect or a denial still
        // starts a new 500 ms window.
        lastPushTime = System.currentTimeMillis();
        //urlType
        //2.线下h5    3.线上h5    4.原生页面  5.小程序页面
        if (!TextUtils.isEmpty(url)) {
            //1.校验权限(涉及登录步骤)
            if(!checkUrlPermission(context, url, urlType, urlLogin, obj)) {
                return;
            }
            //2.页面跳转
            toTargetPage(context, url, urlType, urlLogin, obj);
        }
    }

    /**
     * Returns true when navigation may go ahead. False means it already started login, or showed
     * or opened the denied-level target itself. Missing config, missing user data and parse errors
     * all let the link through.
     */
    private boolean checkUrlPermission(Context context, String url, String urlType, String urlLogin, Object obj) {
        boolean isLogin = AppCache.getInstance().isLogin();
        if(!isLogin && TextUtils.equals(urlLogin, LOGIN_NEEDED)) {
            // Saved whenever a login-needed link is tapped while logged out, even if the URL is
            // not in the auth list, so a later loginSuccess can resume it.
            saveTempObjects(context, urlType, obj);
        }
        UA0001ResultBean result = AppCache.getInstance().getCache("ua0001Object", UA0001ResultBean.class, false);
        if(result == null || result.body == null || result.body.urlAuthInfoList == null || result.body.urlAuthInfoList.size() == 0) {
            return true;
        }
        //查找是否需要权限验证(需要便是访客以上层级)
        UrlAuthInfoList authInfo = null;
        // Matches the full url, query included, against cuaUrl; the first match wins.
        for (UrlAuthInfoList info: result.body.urlAuthInfoList) {
            if(info != null && TextUtils.equals(url, info.cuaUrl)) {
                authInfo = info;
                break;
            }
        }
        if(authInfo == null || TextUtils.equals(authInfo.cuaUserLevel, UserType.VISITOR.value)) {
            //配置列表为空，或找不到，或游客层级及以下，可继续操作
            return true;
        }
        //业务逻辑:层级高于游客的需要校验
        if (!isLogin) {
            //游客以上层级，未登录，先跳转登录
            MPLogger.debug(TAG, "未登陆，先跳转登陆");
            // The context is cast to Activity for loginStart, so callers reaching this branch must
            // pass an Activity.
            LoginService loginService = (LoginService)LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                    .findServiceByInterface(LoginService.class.getName());
            if (null != loginService) {
                saveTempObjects(context, urlType, obj);
                loginService.loginStart((Activity)context, url == null ? "" : url);
            }
            return false;
        }
        UserBean userBean = AppCache.getInstance().getUserBean();
        if(userBean == null || userBean.body == null) {
            //用户信息为空，不做拦截
            return true;
        }
        try {
            // Levels are compared as integers. User type 20 against link level 30 fails and falls
            // through to the denied list, while 30 against 30 passes. A non-numeric value throws,
            // and the catch turns that into allowing the link.
            if (Integer.valueOf(userBean.body.getUserType()) >= Integer.valueOf(authInfo.cuaUserLevel)) {
                //用户层级不低于链接层级，
                return true;
            }
            if(authInfo.urlDeniedList == null || authInfo.urlDeniedList.size() <= 0) {
                return true;
            }
            UrlDeniedList deniedList = null;
            for (UrlDeniedList item : authInfo.urlDeniedList) {
                // Only an entry whose deniedLevel equals the user's exact type string applies.
                // With no such entry the link is allowed despite the lower level.
                if (TextUtils.equals(item.deniedLevel, userBean.body.getUserType())) {
                    deniedList = item;
                    break;
                }
            }
            if (deniedList != null) {
                // Style "10" asks the user through a dialog before going to the denied entry's
                // url; any other style goes there straight away. In both cases the original url is
                // not opened.
                if (TextUtils.equals(deniedList.tipsStyle, "10")) {
                    showTipDialog(context, deniedList, deniedList.url, urlType, urlLogin, obj);
                } else {
                    toTargetPage(context, deniedList.url, urlType, urlLogin, obj);
                }
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            MPLogger.debug(TAG, "拦截url,权限检查出错:"+e);
            return true;
        }
    }

    /**
     * Placeholders are filled before dispatch. An empty urlType is handled by toH5Page alone,
     * since an empty or null type matches none of the branches below. An unknown non-empty type
     * opens nothing.
     */
    private void toTargetPage(Context context, String url, String urlType, String urlLogin, Object obj) {
        String targetUrl = parseUrl$Params(url, obj);
        if (TextUtils.isEmpty(urlType)) {
            //本地线上h5需要补充urlType
            toH5Page(context, urlType, targetUrl, urlLogin, obj);
        }
        if (TextUtils.equals(urlType, LINK_H5_OFFLINE) || TextUtils.equals(urlType, LINK_H5_ONLINE)) {
            toH5Page(context, urlType, targetUrl, urlLogin, obj);
        } else if (TextUtils.equals(urlType, LINK_H5_MINI_APP)) {
            toMiniApp(context, targetUrl);
        } else if (TextUtils.equals(urlType, LINK_NATIVE)) {
            toNativeModule(context, targetUrl, urlLogin);
        }
    }

    private void toH5Page(Context context, String urlType, String url, String urlLogin, Object obj) {
        H5NebulaHeplerService h5Service = (H5NebulaHeplerService) LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext().findServiceByInterface(H5NebulaHeplerService.class.getName());
        if (null != h5Service) {
            if(TextUtils.isEmpty(urlType)) {
                // Anything starting with http, https included, is treated as online; other URLs
                // count as offline package pages.
                if(url.startsWith("http")) {
                    urlType = LINK_H5_ONLINE;
                } else {
                    urlType = LINK_H5_OFFLINE;
                }
            }
            // "01" is sent for offline pages and "02" for online ones. The last argument is true
            // only when urlLogin is LOGIN_NEEDED.
            h5Service.startH5Page(context, TextUtils.equals(urlType, LINK_H5_OFFLINE) ? "01" : "02", url, TextUtils.equals(urlLogin, LOGIN_NEEDED));
        }
    }

    private void toMiniApp(Context context, String url) {
        H5NebulaHeplerService h5Service = (H5NebulaHeplerService) LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext().findServiceByInterface(H5NebulaHeplerService.class.getName());
        if (null != h5Service) {
            h5Service.startMiniApp(context, url);
        }
    }

    private void toNativeModule(Context context, String url, String urlLogin) {
        NativeModuleHeplerService nativeService = (NativeModuleHeplerService) LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext().findServiceByInterface(NativeModuleHeplerService.class.getName());
        if (null != nativeService) {
            nativeService.startNativeModule(context, url, TextUtils.equals(urlLogin, LOGIN_NEEDED));
        }
    }

    /**
     * Replaces query values of the form ${key} with the matching field of obj, serialised through
     * fastjson, then rebuilds page?k=v&k=v. A null obj, an empty URL or one without $ is returned
     * as is, and any exception also returns the original URL.
     */
    public String parseUrl$Params(String url, Object obj) {
        if(obj == null || TextUtils.isEmpty(url) || !url.contains("$")) {
            return url;
        }
        try {
            //解析object参数替换占位符
            String pageUrl = UrlUtils.UrlPage(url);
            Map<String, String> paramsMap = UrlUtils.URLRequestNoChange(url);
            JSONObject jsonObject = (JSONObject) JSON.toJSON(obj);
            Iterator<Map.Entry<String, String>> entryIterator = paramsMap.entrySet().iterator();
            while(entryIterator.hasNext()) {
                Map.Entry<String, String> entry = entryIterator.next();
                if(!TextUtils.isEmpty(entry.getValue()) && entry.getValue().startsWith("$")) {
                    // substring(2, length-1) drops the first two characters and the last one, so
                    // "${userId}" looks up userId. A missing field puts null into the map, and the
                    // builder then writes the text null.
                    paramsMap.put(entry.getKey(), jsonObject.getString(entry.getValue().substring(2, entry.getValue().length()-1)));
                }
            }
            // The rebuilt query follows the map's iteration order and is not re-encoded. An empty
            // map yields the page followed by a bare ?.
            StringBuilder sb = new StringBuilder(pageUrl).append("?");
            Iterator<Map.Entry<String, String>> newEntryIterator = paramsMap.entrySet().iterator();
            while(newEntryIterator.hasNext()) {
                Map.Entry<String, String> entry = newEntryIterator.next();
                sb.append(entry.getKey()).append("=").append(entry.getValue());
                if (newEntryIterator.hasNext()) {
                    sb.append("&");
                }
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }

    /**
     * Overwrites any earlier saved state, so only the most recent login-gated push can be resumed.
     */
    private void saveTempObjects(Context context, String urlType, Object obj) {
        tempContextRef = new WeakReference<Context>(context);
        tempUrlType = urlType;
        tempObject = obj;
    }

    private void showTipDialog(final Context context, final UrlDeniedList urlDeniedList, final String url, final String urlType, final String urlLogin, final Object obj) {
        // Drops any dialog still waiting to be shown, so rapid denied taps produce at most one
        // dialog, the last one.
        sHandler.removeCallbacksAndMessages(null);
        sHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    LoginService loginService = (LoginService)LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                            .findServiceByInterface(LoginService.class.getName());
                    if (null != loginService) {
                        loginService.finishLoginActivity();;
                    }
                    BaseDialog.Builder builder = new BaseDialog.Builder(context);
                    if (!TextUtils.isEmpty(urlDeniedList.tipsTitle)) {
                        builder.setTitle(urlDeniedList.tipsTitle);
                    }
                    if (!TextUtils.isEmpty(urlDeniedList.tipsMessage)) {
                        builder.setContent(urlDeniedList.tipsMessage);
                    }
                    if (!TextUtils.isEmpty(urlDeniedList.tipsButton1)) {
                        // The right button (tipsButton1) continues to the denied entry's url,
                        // while the left button (tipsButton) only dismisses. A button with empty
                        // text is not added.
                        builder.setRightButton(urlDeniedList.tipsButton1,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        toTargetPage(context, url, urlType, urlLogin, obj);
                                        dialog.dismiss();
                                    }
                                }
                        );
                    }
                    if (!TextUtils.isEmpty(urlDeniedList.tipsButton)) {
                        builder.setLeftButton(urlDeniedList.tipsButton,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }
                        );
                    }
                    builder.setClickBgToHide("1");
                    builder.create().show();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                    MPLogger.debug(TAG, "弹出对话框出错ClassCastException:"+e);
                    toTargetPage(context, url, urlType, urlLogin, obj);
                } catch (Exception e) {
                    e.printStackTrace();
                    MPLogger.debug(TAG, "弹出对话框出错:"+e);
                    toTargetPage(context, url, urlType, urlLogin, obj);
                }
            }
        }, 300);
    }

    /**
     * Runs the same level checks as checkUrlPermission for an H5 caller but never navigates or
     * starts login. The result always carries url. When a denied entry applies, it also carries
     * the tips fields, with url replaced by that entry's url.
     */
    public JSONObject checkUrlPermissionForH5(String url) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("url", url);
        if(TextUtils.isEmpty(url)) {
            //数据为空，直接返回
            return jsonObject;
        }
        UA0001ResultBean result = AppCache.getInstance().getCache("ua0001Object", UA0001ResultBean.class, false);
        if(result == null || result.body == null || result.body.urlAuthInfoList == null || result.body.urlAuthInfoList.size() == 0) {
            //数据为空，直接返回
            return jsonObject;
        }
        //拆分?参数
        if(url.contains("?")) {
            try {
                // Only the part before the first ? is matched against cuaUrl here, unlike
                // checkUrlPermission, which matches the full string.
                url = url.split("\\?")[0];
            } catch (Exception e) {
                MPLogger.debug(TAG, "拆分url出错:" + e);
                e.printStackTrace();
            }
        }
        //查找是否需要权限验证(需要便是访客以上层级)
        UrlAuthInfoList authInfo = null;
        for (UrlAuthInfoList info: result.body.urlAuthInfoList) {
            if(info != null && TextUtils.equals(url, info.cuaUrl)) {
                authInfo = info;
                break;
            }
        }
        if(authInfo == null || TextUtils.equals(authInfo.cuaUserLevel, UserType.VISITOR.value)) {
            //配置列表为空，或找不到，或游客层级及以下，可继续操作
            return jsonObject;
        }
        //业务逻辑:游客校验放到原生层,层级高于访客,现在游客未登录,便可打底
        UserBean userBean = AppCache.getInstance().getUserBean();
        // Login is not enforced here; a logged-out user with no cached user data gets the
        // unrestricted result.
        if(userBean == null || userBean.body == null) {
            return jsonObject;
        }
        try {
            if (Integer.valueOf(userBean.body.getUserType()) >= Integer.valueOf(authInfo.cuaUserLevel)) {
                //用户层级不低于链接层级，
                return jsonObject;
            }
            if(authInfo.urlDeniedList == null || authInfo.urlDeniedList.size() <= 0) {
                return jsonObject;
            }
            UrlDeniedList deniedList = null;
            for (UrlDeniedList item : authInfo.urlDeniedList) {
                if (TextUtils.equals(item.deniedLevel, userBean.body.getUserType())) {
                    deniedList = item;
                    break;
                }
            }
            if (deniedList != null) {
                jsonObject.put("tipsStyle", deniedList.tipsStyle);
                jsonObject.put("tipsTitle", deniedList.tipsTitle);
                jsonObject.put("tipsMessage", deniedList.tipsMessage);
                jsonObject.put("tipsButton", deniedList.tipsButton);
                jsonObject.put("tipsButton1", deniedList.tipsButton1);
                // Overwrites the requested url so the caller receives the redirect target.
                jsonObject.put("url", deniedList.url);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MPLogger.debug(TAG, "拦截url,权限检查出错:"+e);
        }
        return jsonObject;
    }

}
