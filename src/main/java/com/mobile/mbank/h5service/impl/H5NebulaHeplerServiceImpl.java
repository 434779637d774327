package com.mobile.mbank.h5service.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.service.H5NebulaHeplerService;
import com.mobile.mbank.h5service.config.H5Config;
import com.mobile.mbank.h5service.manager.H5NebulaHelper;
import com.mobile.mbank.h5service.plugin.H5HttpPlugin;
import com.mobile.mbank.h5service.plugin.H5MiniAppPlugin;
import com.mobile.mbank.h5service.plugin.H5NativeCommonApiPlugin;
import com.mobile.mbank.h5service.plugin.H5PageExPlugin;
import com.mobile.mbank.h5service.plugin.H5PdfDownloadApiPlugin;
import com.mobile.mbank.h5service.plugin.H5TitleInitPlugin;
import com.mpaas.mas.adapter.api.MPLogger;
import com.mpaas.nebula.adapter.api.MPNebula;

import java.util.ArrayList;
import java.util.List;

public class H5NebulaHeplerServiceImpl extends H5NebulaHeplerService {

    @Override
    protected void onCreate(Bundle bundle) {
    }

    @Override
    protected void onDestroy(Bundle bundle) {

    }

    @Override
    public void initH5Service(Context context) {
        H5NebulaHelper helper=H5NebulaHelper.getInstance();
        helper.setBaseAppId(H5Config.BASE_APP);
        helper.setH5PublicRsa(H5Config.PUBLIC_RSA);
        String UA=AppCache.getInstance().getStorageData("H5UsAgent");
        if(!TextUtils.isEmpty(UA)){
            UA=H5Config.APP_AGENT+" "+UA;
        }else{
            UA=H5Config.APP_AGENT;
        }
        helper.setUserAgent(UA);
        helper.initH5Provider();
        MPLogger.info("initH5Service","----------------"+true);
    }

    @Override
    public void startH5Page(Context context, String linkContent, boolean needLogin) {
        H5NebulaHelper helper=H5NebulaHelper.getInstance();
        helper.startH5Page(context, "01",linkContent,needLogin);
    }

    @Override
    public void startH5Page(Context context, String linkType, String linkContent, boolean needLogin) {
        H5NebulaHelper helper=H5NebulaHelper.getInstance();
        helper.startH5Page(context,linkType,linkContent,needLogin);
    }

    @Override
    public void startH5PageByH5Event(Context context, String linkContent) {
        H5NebulaHelper helper=H5NebulaHelper.getInstance();
        helper.startH5PageByH5Event(linkContent);
    }

    @Override
    public void startH5Page(Context context, String testUrl) {
        H5NebulaHelper helper=H5NebulaHelper.getInstance();
        helper.startH5Page(context,"01",testUrl,false);
    }

    @Override
    public void startH5Page(Context context, Bundle param) {
        H5NebulaHelper helper=H5NebulaHelper.getInstance();
        helper.startH5Page(param);
    }

    @Override
    public View createH5View(Context context, String linkContent) {
        return H5NebulaHelper.getInstance().createH5View(context,linkContent);
    }

    @Override
    public void startMiniApp(Context context, String linkContent) {
        H5NebulaHelper helper=H5NebulaHelper.getInstance();
        helper.startMiniApp(context,linkContent);
    }

    @Override
    public void addPluginConfig(H5PluginConfig config) {
        MPNebula.registerH5Plugin(config.className, config.bundleName, config.scope,config.eventList.toArray(new String[]{}));
    }

    @Override
    public void addH5PluginConfigList(List<H5PluginConfig> configList) {
        if(configList!=null){
            List<H5PluginConfig> list=new ArrayList<>(configList);
            //添加默认插件配置
            list.add(H5PageExPlugin.getConfig());
            list.add(H5TitleInitPlugin.getConfig());
            list.add(H5HttpPlugin.getConfig());
            list.add(H5NativeCommonApiPlugin.getConfig());
            list.add(H5MiniAppPlugin.getConfig());
            list.add(H5PdfDownloadApiPlugin.getConfig());
            for(H5PluginConfig config:list){
                MPNebula.registerH5Plugin(config.className, config.bundleName, config.scope,config.eventList.toArray(new String[]{}));
            }
        }
    }
}
