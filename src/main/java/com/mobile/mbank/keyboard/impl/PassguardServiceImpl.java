/*
 * Adapts the PassguardService interface onto the PassGuardManager and RandomManager singletons.
 * Native and H5 show requests are forwarded with the calling activity, hide requests go to
 * recycleNumKeyboard, and random-number requests read the cached cipher key. The remembered
 * activity gates teardown, so onDestroy closes the keyboard only after a show call has run.
 */
package com.mobile.mbank.keyboard.impl;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.mobile.mbank.common.api.service.PassguardService;
import com.mobile.mbank.keyboard.passguard.PassGuardManager;
import com.mobile.mbank.keyboard.passguard.RandomManager;

public class PassguardServiceImpl extends PassguardService {
    private Activity act;

    @Override
    protected void onCreate(Bundle bundle) {

    }

    @Override
    protected void onDestroy(Bundle bundle) {
        // act is set only by the two show methods, so a service that never showed a keyboard skips
        // the manager teardown.
        if (act!=null){
            PassGuardManager.getInstance().closeKeyboard();
            PassGuardManager.getInstance().onDestroy();
        }
    }

    @Override
    public void showSafeKeyboardForNative(Activity activity, EditText editText, JSONObject params) {
        act=activity;
        PassGuardManager.getInstance().createSafeKeyboardForNative(activity,editText,params);
    }


    @Override
    public void showSafeKeyboardForH5(Activity activity, JSONObject jsonObject, H5BridgeContext bridgeContext) {
        act=activity;
        PassGuardManager.getInstance().createSafeKeyboardForH5(activity,jsonObject,bridgeContext);
    }

    @Override
    public boolean hideCustomNumKeyboard(boolean isH5) {
        return PassGuardManager.getInstance().recycleNumKeyboard(isH5);
    }

    @Override
    public String getRandomNumber(boolean isNeedRequest) {
        return isNeedRequest ? RandomManager.getInstance().getRandomNum() : RandomManager.getInstance().getRandomNum(false);
    }
}
