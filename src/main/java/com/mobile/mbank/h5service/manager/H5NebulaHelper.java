package com.mobile.mbank.h5service.manager;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.provider.H5AppCenterPresetProvider;
import com.alipay.mobile.nebula.provider.H5CacheProvider;
import com.alipay.mobile.nebula.provider.H5ErrorPageView;
import com.alipay.mobile.nebula.provider.H5ReceivedSslErrorHandler;
import com.alipay.mobile.nebula.provider.H5ReplaceResourceProvider;
import com.alipay.mobile.nebula.provider.H5UaProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebula.webview.APWebView;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.model.AppListBean;
import com.mobile.mbank.common.api.service.LoginService;
import com.mobile.mbank.common.api.service.MiniAppService;
import com.mobile.mbank.common.api.utils.UrlUtils;
import com.mobile.mbank.common.api.utils.Utils;
import com.mobile.mbank.h5service.bean.AppParam;
import com.mobile.mbank.h5service.bean.AppsParamBean;
import com.mobile.mbank.h5service.config.H5Config;
import com.mobile.mbank.h5service.provider.H5AppCenterPresetProviderImpl;
import com.mobile.mbank.h5service.provider.H5CacheProviderImpl;
import com.mobile.mbank.h5service.provider.H5ErrorPageViewImpl;
import com.mobile.mbank.h5service.provider.H5ReceivedSslErrorHandlerImpl;
import com.mobile.mbank.h5service.provider.H5UaProviderImpl;
import com.mobile.mbank.h5service.provider.H5ViewProviderImpl;
import com.mpaas.mas.adapter.api.MPLogger;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.mpaas.nebula.adapter.api.MpaasNebulaUpdateCallback;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;

public class H5NebulaHelper {

    private final static String TAG="H5NebulaHelper";

    private String baseAppId;
    private String publicRsa;
    private String appAgent;
    private static H5NebulaHelper nebulaHelper;

    private static Handler sHandler=new Handler(Looper.getMainLooper());

    private H5NebulaHelper() {
    }

    public void setBaseAppId(String baseAppId) {
        this.baseAppId = baseAppId;
    }

    public void setH5PublicRsa(String publicRsa) {
        this.publicRsa = publicRsa;
    }

    public void setUserAgent(String userAgent){
        this.appAgent=userAgent;
    }

    public static H5NebulaHelper getInstance(){
        if(nebulaHelper==null){
            nebulaHelper=new H5NebulaHelper();
        }
        return nebulaHelper;
    }

    /**
     * 初始化h5提供者内容
     */
    public void initH5Provider(){
        //离线资源等信息提供者
        H5Utils.getH5ProviderManager().setProvider(H5AppCenterPresetProvider.class.getName(),new H5AppCenterPresetProviderImpl(baseAppId));
        //h5默认UA提供者
        MPNebula.setUa(new H5UaProviderImpl(appAgent));
        //ssl异常提供者
        H5Utils.setProvider(H5ReceivedSslErrorHandler.class.getName(),new H5ReceivedSslErrorHandlerImpl());
        H5Utils.setProvider(H5ErrorPageView.class.getName(),new H5ErrorPageViewImpl());
        //自定义标题展示
        enableCustomizedTitle();
    }

    /**
     * 开启证书验证
     */
    private void enableAppVerification(String RSA){
        MPNebula.enableAppVerification(RSA);
    }

    /**
     * 配置自定义标题栏提供者内容
     */
    private void enableCustomizedTitle(){
        H5Utils.setProvider(H5ReplaceResourceProvider.class.getName(), new H5ReplaceResourceProvider() {
           @Override
           public String getReplaceResourcesBundleName() {
               MPLogger.info("setResourceProvide",H5Config.BUNDLE_NAME);
               return H5Config.BUNDLE_NAME;
           }
        });
        MPNebula.setCustomViewProvider(new H5ViewProviderImpl());
    }

    public void startH5PageByH5Event(String linkUrl) {
        if(!TextUtils.isEmpty(linkUrl)){
            String appId=matchAppIdWithLinkUrl(linkUrl);
            MicroApplicationContext context=LauncherApplicationAgent.getInstance()
                    .getMicroApplicationContext();
            H5Service h5Service= (H5Service)context.findServiceByInterface(H5Service.class.getName());
            if(!TextUtils.isEmpty(appId)&&h5Service!=null&&h5Service.getTopH5Page()!=null){
                String h5Event="startH5App";
                JSONObject params=new JSONObject();
                params.put("appId",appId);
                params.put("url",linkUrl);
                h5Service.getTopH5Page().sendEvent(h5Event,params);
            }
        }
    }

    public void startH5Page(Context context, String linkType, String linkUrl, boolean needLogin) {
        //游戏页面延时注入脚本
        if(isGameHost(linkUrl)){
            if(AppCache.getInstance().isLogin()){
                linkUrl=UrlUtils.parseAndContactGameUrl(linkUrl);
            }
            sHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MicroApplicationContext mMicroApplicationContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                    H5Service h5Service = (H5Service) mMicroApplicationContext.findServiceByInterface(H5Service.class.getName());
                    if (h5Service != null) {
                        H5Page h5Page = h5Service.getTopH5Page();
                        if(h5Page!=null&&isGameHost(h5Page.getUrl())){
                            APWebView webView=h5Page.getWebView();
                            if(webView!=null){
                                webView.loadUrl("javascript:"+js);
                            }
                        }
                    }
                }
            },1500);
        }
        MPLogger.debug(TAG,"linkUrl: "+linkUrl);
        switch (linkType){
            case "01":
                startOfflinePage(context, linkUrl, needLogin);
                break;
            case "02":
                startOnlinePage(context, linkUrl, needLogin);
                break;
        }
    }

    private static boolean isGameHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && (host.equalsIgnoreCase("games.partner.example")
                || host.toLowerCase().endsWith(".games.partner.example"));
    }

    private void startOnlinePage(Context context, String linkUrl, boolean needLogin) {
        LoggerFactory.getTraceLogger().debug(TAG, "startH5Page: url=" + linkUrl + ",isNeedLogin=" + needLogin);
        if (context == null || Utils.isFastClick() || TextUtils.isEmpty(linkUrl)) {
            return;
        }
        //转义
        String finalUrl= StringEscapeUtils.unescapeHtml4(linkUrl);
        LoggerFactory.getTraceLogger().debug(TAG, "转义url = " + finalUrl);
        if(needLogin&&!AppCache.getInstance().isLogin()){
            MicroApplicationContext microApplicationContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
            LoginService loginService=(LoginService) microApplicationContext.findServiceByInterface(LoginService.class.getName());
            if(loginService!=null){
                try {
                    loginService.loginStart((Activity) context,finalUrl==null?"":finalUrl);
                }catch (Exception e){
                    e.printStackTrace();
                    MPLogger.error(TAG,"跳转登陆异常:"+e);
                }
            }
        }else{
            setH5PageConfig(finalUrl,"",null);
        }
    }

    private void startOfflinePage(Context context, String linkUrl, boolean needLogin) {
        //匹配appId
        String appId = matchAppIdWithLinkUrl(linkUrl);
        LoggerFactory.getTraceLogger().debug(TAG, "h5 appId = " + appId);
        LoggerFactory.getTraceLogger().debug(TAG, "h5 url = " + linkUrl);
        //转义
        String finalUrl= StringEscapeUtils.unescapeHtml4(linkUrl);
        LoggerFactory.getTraceLogger().debug(TAG, "转义url = " + finalUrl);
        if(needLogin&&!AppCache.getInstance().isLogin()){
            MicroApplicationContext microApplicationContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
            LoginService loginService=(LoginService) microApplicationContext.findServiceByInterface(LoginService.class.getName());
            if(loginService!=null){
                try {
                    loginService.loginStart((Activity) context,finalUrl==null?"":finalUrl);
                }catch (Exception e){
                    e.printStackTrace();
                    MPLogger.error(TAG,"跳转登陆异常:"+e);
                }
            }
        }else{
            setH5PageConfig(finalUrl,appId,null);
        }
    }

    private void setH5PageConfig(String finalUrl, String appId, Bundle source) {
        Bundle param;
        if (source != null) {
            param = source;
        } else {
            param = new Bundle();
        }
        param.putString("appId", appId);//指定appId，走离线
        param.putString("url", finalUrl);
        //配置H5参数
        startH5Page(param);
    }

    public void startH5Page(Bundle param) {
        if (!TextUtils.isEmpty(param.getString("appId"))) {
            startApp(param);
        } else {
            startOnlineH5(param);
        }
    }

    private void startApp(Bundle param) {
        enableCustomizedTitle();
        openApp(param);
        updateApp(param.getString("appId"));
    }

    private void updateApp(String appid) {
        Map<String, String> appInfo = new HashMap<>();
        appInfo.put(appid, ""); // 调用接口更新某些appid的信息
        MPNebula.updateApp(appInfo, new MpaasNebulaUpdateCallback() {
            @Override
            public void onResult(boolean isSuccess, boolean isForceTakeEffect) {
                super.onResult(isSuccess, isForceTakeEffect);
                Log.e(TAG, "updateApp result:" + isSuccess + "," + isForceTakeEffect);
            }
        }, true); // 调用接口更新某些appid的信息
    }

    private void openApp(Bundle param) {
        if (param != null && TextUtils.isEmpty(param.getString("appId")) && TextUtils.isEmpty(param.getString("url"))) {
            return;
        }
        try {
            if(AppCache.getInstance().getObject(AppsParamBean.class)!=null){
                AppsParamBean mRefreshConfig=AppCache.getInstance().getObject(AppsParamBean.class);
                if (param != null) {
                    String currentUrl = param.getString("url");
                    if(!TextUtils.isEmpty(currentUrl)&&!currentUrl.contains("http")&&currentUrl.contains(".html")){
                        String key=currentUrl.substring(1,currentUrl.indexOf(".html"));
                        if(mRefreshConfig.pageInfo.containsKey(key)){
                            AppParam config=JSON.parseObject(mRefreshConfig.pageInfo.get(key),AppParam.class);
                            param.putBoolean("st",config.showTitleBar);
                            if(config.titleBarColor!=0){
                                param.putInt("titleBarColor",config.titleBarColor);
                            }
                            if(config.titleColor!=0){
                                param.putInt("titleColor",config.titleColor);
                            }
                            if(config.defaultBack!=null){
                                param.putString("defaultBack",config.defaultBack);
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        param.putBoolean("showProgress",true);
        param.putString("es","NO");//禁止长按标题显示调试信息
        param.putBoolean("pullRefresh", false);
        param.putBoolean("canPullDown",false);//禁用网页下拉功能
        MPNebula.startApp(param.getString("appId"), param);
    }

    private void startOnlineH5(Bundle param){
        param.putBoolean("showProgress",true);
        //在线地址自定义UA
        H5Utils.setProvider(H5UaProvider.class.getName(), new H5UaProviderImpl(appAgent));
        //离线缓存自定义配置
        H5Utils.setProvider(H5CacheProvider.class.getName(),
                new H5CacheProviderImpl());
        MPNebula.startUrl(param.getString("url"),param);
    }

    private void startOnlineH5(String url){
        // 启动参数封装
        Bundle param = new Bundle();
        param.putString("url", url);
        param.putBoolean("showTitleBar", true);                     // 显示Title部分
        param.putBoolean("rt", true);                                  // 显示刷新按钮
        param.putBoolean("canPullDown", true);                        // 允许下拉刷新
        param.putBoolean("showProgress", true);
        param.putString("es", "NO");//禁止长按标题显示调试信息
        // 在线地址自定义UA
        H5Utils.setProvider(H5UaProvider.class.getName(), new H5UaProviderImpl(appAgent));
        // 离线缓存自定义配置
        H5Utils.setProvider(H5CacheProvider.class.getName(),
                new H5CacheProviderImpl());
        MPNebula.startUrl(url, param);
    }

    public View createH5View(Context context, String linkUrl){
        String appId=matchAppIdWithLinkUrl(linkUrl);
        LoggerFactory.getTraceLogger().debug(TAG, "h5 appId = " + appId);
        LoggerFactory.getTraceLogger().debug(TAG, "h5 url = " + linkUrl);
        //转义
        String finalUrl= StringEscapeUtils.unescapeHtml4(linkUrl);
        LoggerFactory.getTraceLogger().debug(TAG, "转义url = " + finalUrl);

        MicroApplicationContext microApplicationContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        H5Service h5Service = (H5Service)microApplicationContext.findServiceByInterface(H5Service.class.getName());
        Bundle param=new Bundle();
        if(!TextUtils.isEmpty(appId)){
            param.putString("appId",appId);
        }
        param.putString("url",finalUrl);
        return h5Service!=null?MPNebula.getH5View((Activity) context, param):null;
    }

    public void startMiniApp(Context context, String linkUrl){
        if(context!=null&&!TextUtils.isEmpty(linkUrl)){
            String miniAppId=matchAppIdWithLinkUrl(linkUrl);
            MicroApplicationContext microApplicationContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
            MiniAppService miniAppService=(MiniAppService)microApplicationContext.findServiceByInterface(MiniAppService.class.getName());
            Bundle params=new Bundle();
            params.putString("page", StringEscapeUtils.unescapeHtml4(linkUrl));
            startMiniApp(context,miniAppId,params);
        }
    }

    public void startMiniApp(Context context, String miniAppId, Bundle param){
        if(context!=null){
            MicroApplicationContext microApplicationContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
            MiniAppService miniAppService=(MiniAppService)microApplicationContext.findServiceByInterface(MiniAppService.class.getName());
            miniAppService.openMiniApp(miniAppId, param);
        }

    }

    /**
     * 将url按"/"拆分，取第一个在缓存列表中匹配到的appid
     * @param linkUrl url资源地址
     * @return 匹配到的appId
     */
    private static String matchAppIdWithLinkUrl(String linkUrl) {
        String appId="";
        if(AppCache.getInstance().getObject(AppListBean.class)!=null) {
            Map<String, String> appList = AppCache.getInstance().getObject(AppListBean.class).appList;

            String[] urlSpilt = null;
            if (!TextUtils.isEmpty(linkUrl)&&linkUrl.contains("/")) {
                urlSpilt = linkUrl.split("/");
            }
            if (urlSpilt != null && !linkUrl.startsWith("http") && urlSpilt.length > 0 && appList != null) {
                for (int i = 0; i < urlSpilt.length; i++) {
                    if (!TextUtils.isEmpty(urlSpilt[i]) && appList.containsKey(urlSpilt[i])) {
                        appId = appList.get(urlSpilt[i]);
                        break;
                    }
                }
            }
        }
        return appId;
    }

    final String js = "var scriptObj=window.document.createElement(\"script\");" +
            "scriptObj.type = 'text/javascript';"+
            "scriptObj.src=\"https://dev.script-host.example/proxy/haowan.js?\"+(new " +
            "Date().getTime());" +
            "window.document.getElementsByTagName(\"head\")[0].appendChild(scriptObj);" +
            "";

}
