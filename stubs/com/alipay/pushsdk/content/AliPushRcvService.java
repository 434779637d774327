package com.alipay.pushsdk.content;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the push SDK's receiving service. The push channel can't be had: the host hands
 * events to the app's subclass by starting it with one of the actions below (MPPush.init sends
 * ACTION_ID with the device token).
 */
public abstract class AliPushRcvService extends Service {

    public static final String ACTION_ID = "com.alipay.pushsdk.ID";
    public static final String ACTION_THIRD_ID = "com.alipay.pushsdk.THIRD_ID";
    public static final String ACTION_MESSAGE = "com.alipay.pushsdk.MESSAGE";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_KEY = "key";
    public static final String EXTRA_VALUE = "value";
    public static final String EXTRA_CLICKED = "clicked";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case ACTION_ID:
                    handleActionId(intent.getStringExtra(EXTRA_TOKEN));
                    break;
                case ACTION_THIRD_ID:
                    handleActionThirdId(intent.getStringExtra(EXTRA_TOKEN), intent.getIntExtra(EXTRA_TYPE, 0));
                    break;
                case ACTION_MESSAGE:
                    String key = intent.getStringExtra(EXTRA_KEY);
                    String value = intent.getStringExtra(EXTRA_VALUE);
                    boolean clicked = intent.getBooleanExtra(EXTRA_CLICKED, false);
                    if (!clicked && useDefaultNotification(value, key)) {
                        break;
                    }
                    handleActionReceived(key, value, clicked);
                    break;
                default:
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected abstract void handleActionId(String token);

    protected abstract void handleActionThirdId(String thirdToken, int thirdType);

    protected abstract void handleActionReceived(String key, String value, boolean clicked);

    protected boolean useDefaultNotification(String msgValue, String msgKey) {
        return false;
    }
}
