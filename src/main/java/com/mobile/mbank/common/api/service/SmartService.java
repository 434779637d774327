/*
 * Abstract external service that prepares and then opens a feature through init and start, each
 * taking a Context.
 */
package com.mobile.mbank.common.api.service;

import android.content.Context;
import android.os.Bundle;

import com.alipay.mobile.framework.service.ext.ExternalService;

public abstract class SmartService extends ExternalService {

    /**
     * Lifecycle hooks are left empty, so subclasses only have to implement init and start.
     */
    @Override
    protected void onCreate(Bundle params) {
    }

    @Override
    protected void onDestroy(Bundle params) {
    }

    public abstract void init(Context mContext);

    /**
     * 开启智慧营业厅
     *
     * @param mContext 上下文
     */
    public abstract void start(Context mContext);

}
