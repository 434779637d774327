package com.alipay.mobile.rome.longlinkservice;

import android.content.Context;
import android.util.Log;

import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;

/**
 * Stand-in for the long-link sync service. The sync server can't be had, so the link never
 * connects (isConnected is false) and no message arrives; calls are logged.
 */
public class LongLinkSyncService {

    private static final String TAG = "LongLinkSync";
    private static final LongLinkSyncService INSTANCE = new LongLinkSyncService();
    private volatile boolean foreground;
    private String userId;

    public static LongLinkSyncService getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        Log.i(TAG, "initialize");
    }

    public void appToForeground() {
        foreground = true;
    }

    public void appToBackground() {
        foreground = false;
    }

    public boolean isConnected() {
        return false;
    }

    public void updateUserInfo(String userId, String sessionId) {
        this.userId = userId;
        Log.i(TAG, "user " + userId);
    }

    public void reportMsgReceived(SyncMessage message) {
        Log.i(TAG, "received " + message.biz + "/" + message.id + " user=" + userId + " fg=" + foreground);
    }
}
