/*
 * Broadcast receiver that, on the LOGIN_FINISH action and only while AppCache reports a logged-in
 * user, calls every registered LoginSuccessCallback in the order added.
 */
package com.mobile.mbank.common.api.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mobile.mbank.common.api.data.AppCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局登录成功回调
 */
public class LoginSuccessBroadcastReceiver extends BroadcastReceiver {

    private List<LoginSuccessCallback> mCallbackList = new ArrayList<>();

    public LoginSuccessBroadcastReceiver(LoginSuccessCallback loginSuccessCallback) {
        addLoginSuccessCallback(loginSuccessCallback);
    }

    public void addLoginSuccessCallback(LoginSuccessCallback loginSuccessCallback) {
        // Null callbacks and ones already present by equals are skipped, so each is notified once
        // per broadcast; nothing removes them.
        if (loginSuccessCallback != null && !mCallbackList.contains(loginSuccessCallback)) {
            mCallbackList.add(loginSuccessCallback);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action is ignored, and so is LOGIN_FINISH when the cache says the user is not
        // logged in.
        if ("LOGIN_FINISH".equals(action)) {
            if (AppCache.getInstance().isLogin()) {
                for (LoginSuccessCallback callback : mCallbackList) {
                    callback.onLoginSuccess();
                }
            }
        }
    }

    public interface LoginSuccessCallback {
        void onLoginSuccess();
    }
}
