package com.mobile.mbank.h5service.bean;

import java.util.Map;

/**
 * 离线页面参数配置：页面路径 -> AppParam 的 json
 */
public class AppsParamBean {
    public Map<String, String> pageInfo;
}
