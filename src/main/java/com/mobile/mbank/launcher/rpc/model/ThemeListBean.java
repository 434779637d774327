/*
 * Wraps a list of ThemeBean in a public body field, which is null until assigned.
 */
package com.mobile.mbank.launcher.rpc.model;

import java.util.List;

/**
 * 热点相关列表
 **/

public class ThemeListBean {

    public List<ThemeBean> body;
}
