/*
 * Abstract external service with one operation that registers the application, given its
 * Application object, with WeChat.
 */
package com.mobile.mbank.common.api.service;

import android.app.Application;

import com.alipay.mobile.framework.service.ext.ExternalService;

public abstract class WeChatRegisteredService extends ExternalService {

    /**
     * 注册到微信
     *
     * @param mApplication 应用上下文
     */
    public abstract void registerToWX(Application mApplication);

}
