/*
 * Static SDK state shared by the whole process. initialize stores the activity, the game listener,
 * the context, the icon id and the notification object; the Add methods then pass channels to the
 * ad and analytics managers or keep payment channels in a list. Each lifecycle method forwards the
 * activity event to OneAdManager first and OneAnalyticsManager second. initialize has to run
 * before AddAdChannels, which hands the stored activity to the ad manager, and before SendMessage,
 * which calls the stored game listener.
 */
package com.solvobex.onesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.solvobex.ads.OneAdChannel;
import com.solvobex.ads.OneAdManager;
import com.solvobex.analytics.IOneAnalytics;
import com.solvobex.analytics.OneAnalyticsManager;
import com.solvobex.notification.NotificationInterface;
import com.solvobex.payment.IOnePaymentChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * Static entry point of the SDK: keeps the host activity and the game listener, registers the
 * payment, analytics and ad channels, and forwards the activity lifecycle to the managers.
 */
public class OneSDK {
    /**
     * getVersion returns it, and the activity test expects the TalkingData channel "android" +
     * VERSION, that is "android1.0.0".
     */
    private static final String VERSION = "1.0.0";

    private static Activity mActivity;
    private static OneGameListener mGameListener;
    private static Context mContext;
    private static int mIconId;
    private static NotificationInterface mNotification;
    /**
     * Only AddPaymentChannels adds to it; addAll appends, so a channel that is passed twice is
     * kept twice.
     */
    private static List<IOnePaymentChannel> mPaymentChannels = new ArrayList<IOnePaymentChannel>();
    /**
     * Bound to the main looper when the class loads, so AsyncRunOnUiThreadDelayed runs its tasks
     * on the UI thread whatever thread posts them.
     */
    private static Handler mUiHandler = new Handler(Looper.getMainLooper());

    /**
     * Each call overwrites all five fields, so a later call replaces the activity and listener
     * that every later call uses.
     */
    public static void initialize(Activity activity, OneGameListener gameListener, Context context, int iconId,
                                  NotificationInterface notification) {
        mActivity = activity;
        mGameListener = gameListener;
        mContext = context;
        mIconId = iconId;
        mNotification = notification;
    }

    public static Activity getActivity() {
        return mActivity;
    }

    public static String getVersion() {
        return VERSION;
    }

    public static void AddPaymentChannels(List<IOnePaymentChannel> channels) {
        mPaymentChannels.addAll(channels);
    }

    /**
     * Registers in list order; from then on each analytics receives the lifecycle calls forwarded
     * below.
     */
    public static void AddAnalyticses(List<IOneAnalytics> analyticses) {
        for (IOneAnalytics analytics : analyticses) {
            OneAnalyticsManager.getInstance().registerAnalystics(analytics);
        }
    }

    /**
     * The manager gets the activity first, since registerChannel hands it to each channel's init.
     */
    public static void AddAdChannels(List<OneAdChannel> channels) {
        // Without an earlier initialize call, mActivity is still null and the manager receives
        // null.
        OneAdManager.getInstance().initContext(mActivity);
        for (OneAdChannel channel : channels) {
            OneAdManager.getInstance().registerChannel(channel.getName(), channel);
        }
    }

    public static void SendMessage(String key, String value) {
        // Throws NullPointerException if initialize has not set the game listener.
        mGameListener.sendMessage(key, value);
    }

    public static void AsyncRunOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        // Even with a delay of zero the Runnable is only queued, so it never runs inside this
        // call.
        mUiHandler.postDelayed(runnable, delayMillis);
    }

    public static void onCreate(Bundle savedInstanceState) {
        OneAdManager.getInstance().onCreate(savedInstanceState);
        OneAnalyticsManager.getInstance().onCreate(savedInstanceState);
    }

    public static void onStart() {
        OneAdManager.getInstance().onStart();
        OneAnalyticsManager.getInstance().onStart();
    }

    public static void onResume() {
        OneAdManager.getInstance().onResume();
        OneAnalyticsManager.getInstance().onResume();
    }

    public static void onPause() {
        OneAdManager.getInstance().onPause();
        OneAnalyticsManager.getInstance().onPause();
    }

    public static void onStop() {
        OneAdManager.getInstance().onStop();
        OneAnalyticsManager.getInstance().onStop();
    }

    public static void onDestroy() {
        OneAdManager.getInstance().onDestroy();
        OneAnalyticsManager.getInstance().onDestroy();
    }

    /**
     * The boolean results of both managers are dropped here; onBackPressed is the only method that
     * combines them.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        OneAdManager.getInstance().onActivityResult(requestCode, resultCode, data);
        OneAnalyticsManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both managers see the back press; true when either consumed it.
     */
    public static boolean onBackPressed() {
        // Both results are fetched before combining, because adConsumed || a direct call would
        // skip the analytics manager once the ad manager returned true.
        boolean adConsumed = OneAdManager.getInstance().onBackPressed();
        boolean analyticsConsumed = OneAnalyticsManager.getInstance().onBackPressed();
        return adConsumed || analyticsConsumed;
    }
}
