/*
 * Abstract external service that declares how other modules drive the H5 web container. Its
 * operations cover setup, building an embeddable H5 view, opening pages by URL or by a parameter
 * Bundle, registering plugin configurations one at a time or as a list, and opening a mini app by
 * id. Only signatures are given here; all behaviour comes from the concrete subclass.
 */
package com.mobile.mbank.common.api.service;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alipay.mobile.framework.service.ext.ExternalService;
import com.alipay.mobile.nebula.config.H5PluginConfig;

import java.util.List;

public abstract class H5NebulaHeplerService extends ExternalService {

    public abstract void initH5Service(Context mContext);

    public abstract View createH5View(Context mContext, String url);

    public abstract void startH5Page(Context mContext, String url);

    public abstract void startH5Page(Context mContext, String url, boolean showTitlebar);

    public abstract void startH5Page(Context mContext, String url, String title, boolean showOptionMenu);

    public abstract void startH5Page(Context mContext, Bundle params);

    public abstract void startH5PageByH5Event(Context mContext, String url);

    public abstract void addPluginConfig(H5PluginConfig config);

    public abstract void addH5PluginConfigList(List<H5PluginConfig> h5PluginConfigs);

    public abstract void startMiniApp(Context mContext, String appId);

}
