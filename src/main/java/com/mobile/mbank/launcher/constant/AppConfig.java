package com.mobile.mbank.launcher.constant;

import org.androidannotations.annotations.EBean;

/**
 * 应用配置：常量沿用 common 的 AppConfig
 */
@EBean(scope = EBean.Scope.Singleton)
public class AppConfig extends com.mobile.mbank.common.api.data.AppConfig {
}
