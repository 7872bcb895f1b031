package com.cyrefen.square;

import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Looper;

import com.solvobex.onesdk.OneSDK;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start, not a test (surefire's default patterns skip it): run by README's start
 * command, it brings UnityPlayerActivity to resumed under Robolectric and prints the app's log.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Runs the tasks that the activity posted during setup, so their log lines appear in the
        // dump below.
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        // Throws a NullPointerException if OneSDK.initialize never received an activity.
        System.out.println("OneSDK activity: " + OneSDK.getActivity().getClass().getSimpleName());
        for (NotificationChannel channel : activity.getSystemService(NotificationManager.class).getNotificationChannels()) {
            System.out.println("notification channel: " + channel.getId() + " (" + channel.getName() + ")");
        }
        // Shows which crash-report app id the start configured.
        System.out.println("Bugly app id: " + CrashReport.getAppID());
    }
}
