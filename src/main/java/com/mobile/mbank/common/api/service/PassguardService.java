/*
 * Abstract external service for the secure number keyboard. It can fetch a random number, show the
 * keyboard for an H5 page (taking the bridge context) or for a native EditText, and hide it with a
 * clean flag.
 */
package com.mobile.mbank.common.api.service;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.service.ext.ExternalService;
import com.alipay.mobile.h5container.api.H5BridgeContext;

public abstract class PassguardService extends ExternalService {

    /**
     * 获取随机数
     */
    public abstract String getRandomNumber(boolean isEfficient);

    /**
     * 显示H5数字安全键盘
     */
    public abstract void showSafeKeyboardForH5(Activity context, JSONObject params, H5BridgeContext h5BridgeContext);

    /**
     * 显示原Native数字安全键盘
     */
    public abstract void showSafeKeyboardForNative(Activity context, EditText currentFocus, JSONObject params);

    /**
     * 隐藏数字安全键盘
     */
    public abstract boolean hideCustomNumKeyboard(boolean isClean);
}
