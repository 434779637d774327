/*
 * Passes a LOGIN_FINISH broadcast on to registered callbacks, but only when AppCache reports a
 * logged-in user. Callbacks run in the order they were registered. Nulls and duplicates are
 * skipped, and no callback is ever removed.
 */
package com.mobile.mbank.launcher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mobile.mbank.common.api.data.AppCache;

import java.util.ArrayList;
import java.util.List;

public class LoginSuccessBroadcastReceiver extends BroadcastReceiver {
    private List<LoginSuccessCallback> mCallbackList = new ArrayList<>();

    public LoginSuccessBroadcastReceiver(LoginSuccessCallback callback) {
        addLoginSuccessCallback(callback);
    }

    public void addLoginSuccessCallback(LoginSuccessCallback callback) {
        // contains compares with equals, so adding a callback that is already present has no
        // effect.
        if (callback != null && !mCallbackList.contains(callback)) {
            mCallbackList.add(callback);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A LOGIN_FINISH received while logged out reaches no callback.
        if ("LOGIN_FINISH".equals(action) && AppCache.getInstance().isLogin()) {
            for (LoginSuccessCallback callback : mCallbackList) {
                callback.onLoginSuccess();
            }
        }
    }

    public interface LoginSuccessCallback {
        public void onLoginSuccess();
    }
}
