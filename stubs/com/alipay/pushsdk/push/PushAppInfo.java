package com.alipay.pushsdk.push;

import android.content.Context;

/** Stand-in for the push SDK's app info: keeps the device token in the app's preferences. */
public class PushAppInfo {

    private final Context context;

    public PushAppInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setAppToken(String token) {
        context.getSharedPreferences("push", Context.MODE_PRIVATE).edit().putString("token", token).apply();
    }

    public String getAppToken() {
        return context.getSharedPreferences("push", Context.MODE_PRIVATE).getString("token", null);
    }
}
