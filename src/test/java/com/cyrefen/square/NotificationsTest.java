/*
 * Robolectric tests of NotificationsManager running inside a started UnityPlayerActivity.
 * Scheduling sets an RTC_WAKEUP alarm whose PendingIntent carries the text, the action and the
 * channel id. Firing that alarm and idling the main looper posts the notification, and
 * unscheduling removes both the alarm and the shown notification. A helper fakes the local hour by
 * replacing the default time zone, so the tests can check the hours in which sound and vibration
 * are allowed. tearDown puts the original zone back after every test.
 */
package com.cyrefen.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private static final long HOUR = 3600 * 1000L;
    private ActivityController<UnityPlayerActivity> mController;
    private UnityPlayerActivity mActivity;
    private ShadowAlarmManager mAlarms;
    private ShadowNotificationManager mNotifications;
    /**
     * Captured at construction, before any test changes the default zone, so tearDown can restore
     * it.
     */
    private final TimeZone mZone = TimeZone.getDefault();

    @Before
    public void setUp() {
        mController = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        mActivity = mController.get();
        mAlarms = shadowOf(mActivity.getSystemService(AlarmManager.class));
        mNotifications = shadowOf(mActivity.getSystemService(NotificationManager.class));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(mZone);
        mController.destroy();
    }

    /** Fires the alarm for the badge at half past the given local hour. */
    private Notification scheduleAndFireAt(int hour, int badgeNumber) {
        // Milliseconds since UTC midnight; subtracting them from the wanted local time gives the
        // zone offset.
        long timeOfDay = System.currentTimeMillis() % (24 * HOUR);
        // Example: wanting hour 6 at 14:10 UTC gives 6h30m − 14h10m = −7h40m, so local time reads
        // 06:30. Half past keeps the time away from the hour edges being tested.
        TimeZone.setDefault(new SimpleTimeZone((int) (hour * HOUR + HOUR / 2 - timeOfDay), "test"));
        // A 60 s delay, so the alarm stays within the same local hour.
        NotificationsManager.getInstance().scheduleNotification(60, "Energy is full", "Come back", badgeNumber);
        // Fires the alarm directly instead of advancing the clock; idling then lets the main
        // looper finish any work the firing queued.
        mAlarms.fireAlarm(mAlarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        // The badge number serves as the notification id, so each call uses its own badge to avoid
        // overwriting an earlier notification.
        return mNotifications.getNotification(badgeNumber);
    }

    @Test
    public void scheduleReceiveAndUnschedule() {
        NotificationsManager.getInstance().scheduleNotification(60, "Energy is full", "Come back", 3);
        ShadowAlarmManager.ScheduledAlarm alarm = mAlarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // Trigger time is now plus timeFromNow seconds: 60 gives now + 60000 ms. The test relies
        // on the clock not moving between scheduling and this read.
        assertEquals(System.currentTimeMillis() + 60 * 1000L, alarm.getTriggerAtMs());
        ShadowPendingIntent operation = shadowOf(alarm.operation);
        assertEquals(1003, operation.getRequestCode());
        Intent scheduled = operation.getSavedIntent();
        assertEquals("Energy is full", scheduled.getStringExtra("alertText"));
        assertEquals("Come back", scheduled.getStringExtra("alertAction"));
        // The alarm intent carries the channel id string, and the posted notification has to use
        // that same channel.
        assertEquals(mActivity.getString(R.string.channel_id), scheduled.getStringExtra("channelId"));

        mAlarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = mNotifications.getNotification(3);
        assertEquals("Come back", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Energy is full", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(mActivity.getString(R.string.channel_id), notification.getChannelId());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // Tapping the notification opens UnityPlayerActivity.
        assertEquals(UnityPlayerActivity.class.getName(), tap.getComponent().getClassName());

        // Unscheduling removes the pending alarm and also clears the notification already shown,
        // leaving none.
        NotificationsManager.getInstance().unscheduleNotification();
        assertTrue(mAlarms.getScheduledAlarms().isEmpty());
        assertEquals(0, mNotifications.size());
    }

    @Test
    public void soundAndVibrationOnlyFromSevenToTwentyTwo() {
        // Only these two default bits are compared; any other default flags are masked out.
        int loud = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        // Hours 7 and 22 are loud and hours 6 and 23 are silent, so at half past the allowed
        // window includes both end hours.
        assertEquals(0, scheduleAndFireAt(6, 1).defaults & loud);
        assertEquals(loud, scheduleAndFireAt(7, 2).defaults & loud);
        assertEquals(loud, scheduleAndFireAt(22, 3).defaults & loud);
        assertEquals(0, scheduleAndFireAt(23, 4).defaults & loud);
    }

    @Test
    public void negativeBadgeShowsNothing() {
        // The alarm is scheduled and fired as usual, yet nothing is posted for badge −1.
        scheduleAndFireAt(12, -1);
        assertEquals(0, mNotifications.size());
    }
}
