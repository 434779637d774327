package com.mobile.mbank.common.api.model;

import java.util.Map;

/**
 * The "appList" configuration: appPageCount and the other app list settings.
 */
public class AppListBean {
    public Map<String, String> appList;
}
