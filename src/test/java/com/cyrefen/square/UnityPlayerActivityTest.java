/*
 * Robolectric tests of UnityPlayerActivity as the link between the Unity player, the SDK and the
 * analytics and ad services. They judge it by the messages the app logs under each tag and by the
 * views and system services it leaves behind. setUp gives the secure ANDROID_ID a known value
 * before the activity starts, drives the activity to resumed and idles the main looper, so work
 * posted during start-up has run. Tests that check SDK forwarding register a recording analytics
 * backend through OneSDK, and every lifecycle call after that registration appears in order in
 * mBackendCalls.
 */
package com.cyrefen.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.provider.Settings;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.anythink.banner.api.ATBannerView;
import com.solvobex.ads.OneAdChannelNames;
import com.solvobex.ads.OneAdChannelTorvaNix;
import com.solvobex.ads.OneAdManager;
import com.solvobex.analytics.IOneAnalytics;
import com.solvobex.onesdk.OneSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    private ActivityController<UnityPlayerActivity> mController;
    private UnityPlayerActivity mActivity;
    /** Calls that reach an analytics backend registered through OneSDK; onBackPressed answers mConsumeBack. */
    private final List<String> mBackendCalls = new ArrayList<>();
    private boolean mConsumeBack;

    @Before
    public void setUp() {
        // Set before the activity is built, because start-up reads it for the TalkingData account,
        // which is checked below as "setAccount device-42".
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-42");
        mController = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        mActivity = mController.get();
        // Runs the work posted during start-up before any test looks at logs, views or ad
        // readiness.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Some tests destroy the activity themselves, and the controller would fail on a second
        // destroy.
        if (!mActivity.isDestroyed()) {
            mController.destroy();
        }
    }

    private void registerBackend() {
        // A dynamic proxy implements every IOneAnalytics method at once and records each method
        // name.
        IOneAnalytics backend = (IOneAnalytics) Proxy.newProxyInstance(IOneAnalytics.class.getClassLoader(),
                new Class<?>[]{IOneAnalytics.class}, (proxy, method, args) -> {
                    mBackendCalls.add(method.getName());
                    if (method.getName().equals("onBackPressed")) {
                        return mConsumeBack;
                    }
                    // Boolean methods need a Boolean, since a proxy that returns null for a
                    // primitive return type throws NullPointerException; all other methods get
                    // null.
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        // Registered after setUp, so the start-up lifecycle calls are not recorded, only the ones
        // that follow.
        OneSDK.AddAnalyticses(Collections.singletonList(backend));
    }

    @Test
    public void startJoinsUnityViewToTheSdk() {
        assertTrue(AppLogs.of("Umeng").contains("UMConfigure.init deviceType=1"));
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        // The Unity view is the first child of the content frame.
        assertSame(mActivity.mUnityPlayer, content.getChildAt(0));
        // initialize received this activity during start-up.
        assertSame(mActivity, OneSDK.getActivity());

        NotificationChannel channel = mActivity.getSystemService(NotificationManager.class)
                .getNotificationChannel(mActivity.getString(R.string.channel_id));
        // The notification channel is created during start-up from the channel_id and channel_name
        // strings.
        assertEquals(mActivity.getString(R.string.channel_name), channel.getName().toString());

        List<String> talkingData = AppLogs.of("TalkingData");
        // The expected channel is "android" + OneSDK.getVersion(), for example "android1.0.0".
        assertTrue(talkingData.contains("init appId=" + mActivity.getString(R.string.talking_data_id)
                + " channel=android" + OneSDK.getVersion()));
        // The account is the ANDROID_ID set in setUp.
        assertTrue(talkingData.contains("setAccount device-42"));
        assertTrue(AppLogs.of("Umeng").contains("MobclickAgent.onResume UnityPlayerActivity"));

        // the banner layout lies over the Unity view and holds the channel's banner
        LinearLayout bannerContainer = mActivity.mUnityPlayer.findViewById(R.id.banner_container);
        assertTrue(bannerContainer.getChildAt(0) instanceof ATBannerView);

        // The cast fails if the activity registered some other channel type under this name.
        OneAdChannelTorvaNix channel2 = (OneAdChannelTorvaNix) OneAdManager.getInstance()
                .getChannel(OneAdChannelNames.AD_CHANNEL_TORVANIX);
        // Both the interstitial and the rewarded video loaded during the idle in setUp.
        assertTrue(channel2.isAdReady("start"));
        assertTrue(channel2.isRewardVideoReady());
        assertTrue(AppLogs.of("OneAdChannelAT").contains("onBannerLoaded"));
    }

    @Test
    public void lifecycleReachesUnityAndTheSdk() {
        registerBackend();
        // pause() then resume() after registering gives the backend its first two calls, onPause
        // and onResume.
        mController.pause().resume();
        assertTrue(AppLogs.of("Umeng").contains("MobclickAgent.onPause UnityPlayerActivity"));

        Intent result = new Intent("result");
        mActivity.onActivityResult(7, 1, result);
        Intent newIntent = new Intent("again");
        // The new intent has to replace the activity's intent; the expected call list shows that
        // the backend records nothing for it.
        mController.newIntent(newIntent);
        assertSame(newIntent, mActivity.getIntent());

        // Three memory signals are sent but only two "lowMemory" lines are expected, so one of the
        // three is not passed on as lowMemory.
        mActivity.onLowMemory();
        mActivity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        mActivity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        Configuration landscape = new Configuration(mActivity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        mController.configurationChange(landscape);
        mController.windowFocusChanged(false);
        // Ends the activity, so the Unity player and the backend also see pause, stop and destroy.
        mController.pause().stop().destroy();

        List<String> unity = AppLogs.of("UnityPlayer");
        assertEquals(2, Collections.frequency(unity, "lowMemory"));
        assertTrue(unity.stream().anyMatch(m -> m.startsWith("configurationChanged")));
        assertTrue(unity.contains("windowFocusChanged false"));
        assertTrue(unity.containsAll(List.of("start", "resume", "pause", "stop", "destroy")));
        // Exact order: pause, resume, the activity result, then teardown. No onStart appears,
        // because the activity never stops before the teardown, and the new-intent, memory,
        // configuration and focus events do not reach the backend.
        assertEquals(List.of("onPause", "onResume", "onActivityResult", "onPause", "onStop", "onDestroy"),
                mBackendCalls);
    }

    @Test
    public void backPressIsPassedOnUnlessTheSdkConsumesIt() {
        registerBackend();
        // The backend consumes the back press, so the activity stays; once mConsumeBack is false,
        // nothing consumes it and the default back handling finishes the activity.
        mConsumeBack = true;
        mActivity.onBackPressed();
        assertFalse(mActivity.isFinishing());

        mConsumeBack = false;
        mActivity.onBackPressed();
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void inputEventsReachUnity() {
        mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        // Uses the constructor that takes a repeat count, here 3, for ACTION_MULTIPLE.
        mActivity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 3));
        // A touch goes through dispatchTouchEvent; the mouse scroll goes through
        // onGenericMotionEvent, with SOURCE_MOUSE set first.
        mActivity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        MotionEvent scroll = MotionEvent.obtain(0, 0, MotionEvent.ACTION_SCROLL, 10, 10, 0);
        scroll.setSource(InputDevice.SOURCE_MOUSE);
        mActivity.onGenericMotionEvent(scroll);

        List<String> injected = new ArrayList<>();
        for (String message : AppLogs.of("UnityPlayer")) {
            if (message.startsWith("injectEvent")) {
                injected.add(message);
            }
        }
        // Each of the five events has to be injected exactly once and in the order sent; the
        // prefixes match the toString of KeyEvent and MotionEvent.
        assertEquals(5, injected.size());
        String[] expected = {"KeyEvent { action=ACTION_DOWN", "KeyEvent { action=ACTION_UP",
                "KeyEvent { action=ACTION_MULTIPLE", "MotionEvent { action=ACTION_DOWN", "MotionEvent { action=ACTION_SCROLL"};
        for (int i = 0; i < expected.length; i++) {
            assertTrue(injected.get(i), injected.get(i).startsWith("injectEvent " + expected[i]));
        }
    }

    @Test
    public void gameMessagesAndTasksRunWhereTheyShould() {
        OneSDK.SendMessage("onLevelUp", "{\"level\":3}");
        // The key becomes the method called on NativeCallBack and the value becomes its argument.
        assertTrue(AppLogs.of("UnityPlayer").contains("UnitySendMessage NativeCallBack.onLevelUp({\"level\":3})"));

        List<String> ran = new ArrayList<>();
        // The task does not run inline; it runs on the main looper after the next idle, which the
        // recorded "java:true" confirms.
        mActivity.runOnJavaThread(() -> ran.add("java:" + (Looper.myLooper() == Looper.getMainLooper())));
        // A plain idle leaves this 500 ms task waiting; only advancing the clock by 500 ms runs
        // it.
        OneSDK.AsyncRunOnUiThreadDelayed(() -> ran.add("delayed"), 500);
        assertTrue(ran.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("java:true"), ran);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(List.of("java:true", "delayed"), ran);
    }
}
