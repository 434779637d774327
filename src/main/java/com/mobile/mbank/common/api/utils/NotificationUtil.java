package com.mobile.mbank.common.api.utils;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Whether the user allows this app's notifications.
 */
public class NotificationUtil {

    public static boolean isNotificationEnable(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
