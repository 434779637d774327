package com.mobile.mbank.launcher.service;

import android.content.Context;
import android.os.Bundle;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.mobile.mbank.common.api.service.NativeModuleHeplerService;
import com.mobile.mbank.common.api.service.ScanService;
import com.mobile.mbank.common.api.service.SmartService;
import com.mobile.mbank.common.api.service.VideoLiveService;
import com.mobile.mbank.launcher.utils.ScanBusinessUtil;
import com.mpaas.framework.adapter.api.MPFramework;

import org.simple.eventbus.EventBus;

public class NativeModuleServiceImpl extends NativeModuleHeplerService {
    private ScanService.ScanResultBackListener scanResultBackListener;

    @Override
    public void startNativeModule(Context context, String url, boolean needLogin) {
        if (url.contains("app://financecalendar")) {
            toFinanceCalendar();
        }else if(url.contains("app://JCGuest")){
            toKeFu(context);
        } else if (url.contains("app://scan")) {//扫码
            ScanBusinessUtil.startScan(context);
        }else if (url.contains("app://home") || url.contains("app://finance")
                || url.contains("app://live") || url.contains("app://mine")) {
            //本地页面，此处不处理
        } else if (url.contains("app://hotPatch")){
            MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
            String fromId = "";
            // With no top application, fromId stays the empty string, and app 33330002 is started
            // with an empty Bundle.
            ActivityApplication curApp = microAppContext.getTopApplication();
            if(curApp !=null){
                fromId = curApp.getAppId();
            }
            microAppContext.startApp(fromId, "33330002", new Bundle());
        } else if (url.contains("app://Cheetahlive")){
            //此处不处理
        } else if (url.contains("app://Cheetahvideo")){
            SmartService smartService = (SmartService) LauncherApplicationAgent.getInstance()
                    .getMicroApplicationContext()
                    .findServiceByInterface(SmartService.class.getName());
            if(smartService != null){
                smartService.start(context);
            }
        } else if (url.contains("app://search")){
            // Subscribers receive just the route constant, not the full url, so any extra part of
            // the url is not forwarded. The pushVideoPage branch is the one that passes the whole
            // url on.
            EventBus.getDefault().post("app://search", "NativeModule_Event");
        } else if (url.contains("app://voiceSearch")){
            EventBus.getDefault().post("app://voiceSearch", "NativeModule_Event");
        } else if (url.contains("app://logout")){
            EventBus.getDefault().post("app://logout", "NativeModule_Event");
        } else if (url.contains("app://pushVideoPage")){
            VideoLiveService service = (VideoLiveService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(VideoLiveService.class.getName());
            if (service != null) {
                service.toVideoPlayerActivity(context, url);
            }
        } else if (url.contains("app://androidClickUserAvatar")){
            EventBus.getDefault().post("app://androidClickUserAvatar", "NativeModule_Event");
        }

    }

    private void toKeFu(Context context) {
        SmartService smartService = (SmartService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().
                findServiceByInterface(SmartService.class.getName());
        if (smartService != null) {
            smartService.start(context);
        }
    }

    /**
     * 打开金融日历
     */
    private void toFinanceCalendar() {
        // Unlike the hotPatch branch, this gets the micro application context from MPFramework
        // rather than LauncherApplicationAgent.
        MicroApplicationContext mAppContext = MPFramework.getMicroApplicationContext();
        String fromId = "";
        ActivityApplication curApp = mAppContext.getTopApplication();
        if (curApp != null) {
            fromId = curApp.getAppId();
        }
        String targetAppId = "33330006";
        Bundle startParams = new Bundle();
        mAppContext.startApp(fromId, targetAppId, startParams);
    }

    @Override
    protected void onCreate(Bundle bundle) {

    }

    @Override
    protected void onDestroy(Bundle bundle) {

    }
}
