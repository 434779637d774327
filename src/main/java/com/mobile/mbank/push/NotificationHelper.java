/*
 * Each notify call creates the "push" channel on Android O and later, takes the next id from a
 * counter shared by all instances, and posts a notification. Tapping it sends a broadcast carrying
 * the bean to PushNotificationReceiver.
 */
package com.mobile.mbank.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.alipay.pushsdk.data.BDataBean;

/**
 * Shows a push message as a system notification; tapping it broadcasts the bean to
 * PushNotificationReceiver.
 */
public class NotificationHelper {
	private static final String CHANNEL_ID = "push";
	/**
	 * Static, so ids keep counting across helper instances: the first id is 1, and the count
	 * starts again when the process restarts.
	 */
	private static int lastId;
	private final Context context;
	private final NotificationManager manager;

	public NotificationHelper(Context context) {
		this.context = context;
		this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void notify(BDataBean bean) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Creating a channel whose id already exists does not add a second channel, so
			// repeating this on each call does no harm.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
		}
		// Each message gets its own id (and click intent), so a second one does not replace the first.
		int id = ++lastId;
		Intent click = new Intent(PushConfig.NOTIFICATION_CLICK_ACTION)
				.setClass(context, PushNotificationReceiver.class)
				.putExtra("bean", bean);
		// PendingIntents with the same request code match. With FLAG_UPDATE_CURRENT, a shared code
		// would overwrite an earlier notification's bean extra, so the distinct id keeps each
		// tap's bean its own.
		PendingIntent pi = PendingIntent.getBroadcast(context, id, click,
				PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(R.drawable.ic_icon_large)
				.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_icon_large))
				.setContentTitle(bean.getTitle())
				.setContentText(bean.getContent())
				.setContentIntent(pi)
				.setAutoCancel(true);
		manager.notify(id, builder.build());
	}
}
