/*
 * Receives a broadcast whose extras carry the alert text, title, id and channel, then builds an
 * auto-cancelling notification that reopens UnityPlayerActivity when tapped and posts it. Sound
 * and vibration are added only from hour 7 through hour 22. Nothing is posted when the id extra is
 * missing or negative. An exception anywhere in building or posting is logged instead of being
 * rethrown.
 */
package com.cyrefen.square;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.util.Calendar;

/**
 * LocalNotification Receiver
 *
 */
public class LocalNotificationReceiver extends BroadcastReceiver {

	private static final String TAG = "LocalNotification";

	public LocalNotificationReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String alertText = intent.getStringExtra("alertText");
		String alertAction = intent.getStringExtra("alertAction");
		// Defaults to -1 when the extra is absent, which later suppresses posting; the value is
		// also used as the notification id.
		int badgeNumber = intent.getIntExtra("badgeNumber", -1);
		String channelId = intent.getStringExtra("channelId");
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(alertAction)
				.setContentText(alertText)
				.setPriority(NotificationCompat.PRIORITY_DEFAULT)
				.setAutoCancel(true);

		try {
			Intent launchIntent = new Intent(context, UnityPlayerActivity.class);
			// SINGLE_TOP with CLEAR_TOP reuses an existing instance of the activity instead of
			// stacking another copy on top of it.
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
			// PendingIntent, which is refreshed on each call.
			PendingIntent pi = PendingIntent.getActivity(context, 0, launchIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			notificationBuilder.setContentIntent(pi);

			Notification notification = notificationBuilder.build();

			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis());


			int hour = cal.get(Calendar.HOUR_OF_DAY);
			// Example: at 23:30 the hour is 23, so the notification is still posted, but silently
			// and without vibration.
			if (hour <= 22 && hour >= 7) {
				notification.defaults |= Notification.DEFAULT_SOUND;
				notification.defaults |= Notification.DEFAULT_VIBRATE;
			}

			// 取得系统的通知服务
			NotificationManager nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			// 发送Notifiation
			if (badgeNumber >= 0) {
				// Posting with an id already on screen replaces that earlier notification.
				nm.notify(badgeNumber, notification);
			}

			Log.i(TAG, "LocalNotificationReceiver::onReceive End.");

		} catch (Exception exception) {
			Log.e(TAG, exception.getLocalizedMessage());
		}
	}

}
