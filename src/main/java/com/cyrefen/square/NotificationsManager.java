/*
 * Schedules and cancels the game's local notifications through AlarmManager, using the activity
 * held by OneSDK as the context. initNotification must run first: on API 26+ it registers a
 * notification channel, and it stores the channel id that scheduleNotification puts into each
 * alarm's intent. Each alarm fires a broadcast to LocalNotificationReceiver, which builds and
 * posts the notification. One lazily created instance is shared through getInstance.
 */
package com.cyrefen.square;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.solvobex.notification.NotificationInterface;
import com.solvobex.onesdk.OneSDK;

public class NotificationsManager extends NotificationInterface {
    private static NotificationsManager mInstance = null;

    private static String TAG = "NotificationManager";
    private String mChannelId;

    public static NotificationsManager getInstance() {
        // Creates the instance on the first call and returns that same object on every later call.
        if (mInstance == null) {
            mInstance = new NotificationsManager();
        }
        return mInstance;
    }

    public void initNotification(String channelName, String channelDesc, String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            NotificationChannel channel = new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(channelDesc);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = OneSDK.getActivity().getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
        // The id is stored on every API level so the receiver's builder always gets it; older
        // platforms ignore the channel.
        mChannelId = channelId;
    }

    @Override
    public void scheduleNotification(int timeFromNow, String alertText, String alertAction, int badgeNumber) {
        Log.i(TAG, "scheduleNotification begin, timeFromNow=" + timeFromNow + ", alertText="
                + alertText + ", alertAction=" + alertAction + ", badgeNumber=" + badgeNumber);

        AlarmManager am = (AlarmManager) OneSDK.getActivity().getSystemService(Context.ALARM_SERVICE);

        Intent notifyIntent = new Intent(OneSDK.getActivity(), LocalNotificationReceiver.class);

        notifyIntent.putExtra("alertText", alertText);
        notifyIntent.putExtra("alertAction", alertAction);
        notifyIntent.putExtra("badgeNumber", badgeNumber);
        notifyIntent.putExtra("channelId", mChannelId);

        // Request code 1000 + badgeNumber gives each badge number its own PendingIntent.
        // Scheduling the same number again therefore replaces the earlier alarm. For example,
        // badge 3 uses code 1003.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(OneSDK.getActivity(),
                1000 + badgeNumber, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // timeFromNow is in seconds and is multiplied by 1000L in long arithmetic, so 3600 becomes
        // 3,600,000 ms without int overflow. RTC_WAKEUP wakes the device at that wall-clock time.
        am.set(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + timeFromNow * 1000L,
                pendingIntent);
    }

    @Override
    public void unscheduleNotification() {
        NotificationManager nm = (NotificationManager) OneSDK.getActivity()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes notifications already shown; the loop below then drops alarms still
        // pending.
        nm.cancelAll();

        AlarmManager am = (AlarmManager) OneSDK.getActivity().getSystemService(Context.ALARM_SERVICE);
        Intent notifyIntent = new Intent(OneSDK.getActivity(), LocalNotificationReceiver.class);

        // Rebuilds the PendingIntents for request codes 1000 to 1031, so only alarms scheduled
        // with badge numbers 0 to 31 are cancelled. They match even without the extras, because
        // PendingIntent matching ignores extras.
        for (int i = 0; i < 32; i++) {
            PendingIntent intent = PendingIntent.getBroadcast(OneSDK.getActivity(),
                    1000 + i, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            am.cancel(intent);
        }
    }
}
