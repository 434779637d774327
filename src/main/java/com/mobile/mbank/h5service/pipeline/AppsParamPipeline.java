/*
 * Loads the app list and each page's parameters into AppCache, then keeps them current as remote
 * config changes. run() registers this object as a config listener and then calls loadPageInfo().
 * loadPageInfo() reads the page count from the app list and loads each page's JSON. The fields
 * appListJson and pageInfoJson carry input into putAppListBean() and putAppsParamBean(), so each
 * field must be set before its put method is called. pageCount, set during loading, decides which
 * keys getKeys() reports.
 */
package com.mobile.mbank.h5service.pipeline;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.model.AppListBean;
import com.mobile.mbank.common.api.utils.FileUtil;
import com.mobile.mbank.h5service.bean.AppsParamBean;
import com.mpaas.configservice.adapter.api.MPConfigService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;

public class AppsParamPipeline implements Runnable, ConfigService.ConfigChangeListener {
    private int pageCount;
    private String pageInfoJson;
    private String appListJson;
    @Override
    public void run() {
        MPConfigService.addConfigChangeListener(this);
        loadPageInfo();
    }

    private void loadPageInfo() {
        AppListBean bean = getAppListBean();
        if (bean != null && bean.appList != null) {
            String countStr = bean.appList.get("appPageCount");
            // An empty count or a count of zero or less leaves pageCount unchanged and loads no
            // pages. For example, "3" loads pageInfo1 through pageInfo3.
            if (!TextUtils.isEmpty(countStr) && Integer.valueOf(countStr) > 0) {
                pageCount = Integer.valueOf(countStr);
                for (int i = 0; i < pageCount; i++) {
                    String key = "pageInfo" + (i + 1);
                    // Remote config is tried first, and the bundled asset "pageInfoN.json" is used
                    // only when the config value is empty.
                    pageInfoJson = MPConfigService.getConfig(key);
                    MPConfigService.loadConfigImmediately(0);
                    if (TextUtils.isEmpty(pageInfoJson)) {
                        pageInfoJson = FileUtil.getStringFromAssets("pageInfo" + (i + 1) + ".json", LauncherApplicationAgent.getInstance().getApplicationContext());
                    }
                    // Stops at the first page found in neither source. Pages already merged stay
                    // in the cache, and later pages are not loaded.
                    if (TextUtils.isEmpty(pageInfoJson)) {
                        //appListJson和pageInfoJson是必选项
                        return;
                    }
                    putAppsParamBean();
                }
            }
        }
    }

    /**
     * 获取AppListBean
     */
    private AppListBean getAppListBean() {
        // A cached bean that has an appList is returned as is. Otherwise the JSON comes from
        // config "appList", or from the asset appList.json if that is empty, and is then parsed.
        AppListBean bean = AppCache.getInstance().getObject(AppListBean.class);
        if (bean == null || bean.appList == null) {
            appListJson = MPConfigService.getConfig("appList");
            MPConfigService.loadConfigImmediately(0);
            if (TextUtils.isEmpty(appListJson)) {
                appListJson = FileUtil.getStringFromAssets("appList.json", LauncherApplicationAgent.getInstance().getApplicationContext());
            }
            bean = putAppListBean();
        }
        return bean;
    }

    private void putAppsParamBean() {
        AppsParamBean bean = null;
        try {
            // The JSON is HTML-unescaped before parsing, so "&quot;" becomes a real quote. A parse
            // failure leaves bean null and the cache unchanged.
            bean = JSON.parseObject(StringEscapeUtils.unescapeHtml4(pageInfoJson), AppsParamBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean != null) {
            // The first parsed page is stored whole. Each later page merges its pageInfo entries
            // into the cached map, and a repeated key overwrites the older value.
            if (AppCache.getInstance().getObject(AppsParamBean.class) == null) {
                //第一次请求保持不变
                AppCache.getInstance().putObject(AppsParamBean.class, bean);
            } else {
                //第二次请求，覆盖
                for (Map.Entry<String, String> param : bean.pageInfo.entrySet()) {
                    if (param != null) {
                        AppCache.getInstance().getObject(AppsParamBean.class).pageInfo.put(param.getKey(), param.getValue());
                    }
                }
            }
        }
    }

    private AppListBean putAppListBean() {
        AppListBean bean;
        try {
            // On success the parsed bean replaces the cached one. On an exception the cache is
            // left as it was and null is returned.
            bean = JSON.parseObject(StringEscapeUtils.unescapeHtml4(appListJson), AppListBean.class);
            AppCache.getInstance().putObject(AppListBean.class, bean);
        } catch (Exception e) {
            e.printStackTrace();
            bean = null;
        }
        return bean;
    }

    @Override
    public List<String> getKeys() {
        // "appList", "pageInfo1" and "pageInfo2" are always listed, and keys from "pageInfo3" up
        // to pageCount are added. With pageCount 0 the list has three keys; with pageCount 4 it
        // has five.
        List<String> keys = new ArrayList<>();
        keys.add("appList");
        keys.add("pageInfo1");
        keys.add("pageInfo2");
        for (int i = 3; i <= pageCount; i++) {
            keys.add("pageInfo" + i);
        }
        return keys;
    }

    @Override
    public void onConfigChange(String key, String value) {
        // Any key containing "pageInfo" counts as a page, and its value is merged through the same
        // path as the initial load.
        if (key.equals("appList")) {
            appListJson = value;
            putAppListBean();
        } else if (key.contains("pageInfo")) {
            pageInfoJson = value;
            putAppsParamBean();
        }
    }
}
