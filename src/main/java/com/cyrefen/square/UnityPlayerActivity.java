/*
 * Hosts the Unity player as the game's screen and connects it to OneSDK, which receives this
 * activity as its context and game listener along with the notification manager. onCreate builds
 * the player view and initializes OneSDK. It then creates the notification channel and registers
 * the payment, analytics and ad channels before forwarding onCreate to OneSDK. Lifecycle callbacks
 * are passed to both the player and OneSDK, while input events go straight to the player. Native
 * code reaches Unity through sendMessage, and runOnJavaThread posts work to a static handler.
 */
package com.cyrefen.square;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.solvobex.ads.OneAdChannel;
import com.solvobex.ads.OneAdChannelTorvaNix;
import com.solvobex.analytics.IOneAnalytics;
import com.solvobex.analytics.OneBuglyAnalytics;
import com.solvobex.analytics.OneTalkingDataAnalytics;
import com.solvobex.analytics.OneUmengAnalytics;
import com.solvobex.onesdk.OneGameListener;
import com.solvobex.onesdk.OneSDK;
import com.solvobex.payment.IOnePaymentChannel;
import com.solvobex.payment.OnePaymentChannelGooglePlay;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayerActivity extends Activity implements OneGameListener {
    protected UnityPlayer mUnityPlayer;
    private static String TAG = "Main";


    /**
     * Created when the class loads, bound to the looper of the thread that loads it;
     * runOnJavaThread posts to it.
     */
    static Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this precedes
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // OneSDK must be initialized before initNotification, which obtains its system service
        // through OneSDK.getActivity().
        OneSDK.initialize(this, this, this, R.drawable.ic_launcher, NotificationsManager.getInstance());
        // create notification channel id
        NotificationsManager.getInstance().initNotification(getString(R.string.channel_name), getString(R.string.channel_description), getString(R.string.channel_id));

        // Channels are added only after initialize, and OneSDK.onCreate is forwarded after all
        // three lists are in place.
        OneSDK.AddPaymentChannels(this.createPaymentChannel());
        OneSDK.AddAnalyticses(this.createAnalyticses());
        OneSDK.AddAdChannels(this.createAdChannels());
        OneSDK.onCreate(savedInstanceState);
    }

    protected List<IOnePaymentChannel> createPaymentChannel() {
        List<IOnePaymentChannel> chanels = new ArrayList<IOnePaymentChannel>();
        OnePaymentChannelGooglePlay googlePlayChanael = new OnePaymentChannelGooglePlay();
        // Google Play is the only payment channel, and it is marked as selected.
        googlePlayChanael.setSelected(true);
        chanels.add(googlePlayChanael);
        return chanels;
    }

    protected List<IOneAnalytics> createAnalyticses() {
        // Each analytics backend gets its app id from string resources before it is added, in the
        // order Bugly, TalkingData, Umeng.
        List<IOneAnalytics> enableAnalyticses = new ArrayList<IOneAnalytics>();

        OneBuglyAnalytics buglyAnalytics = new OneBuglyAnalytics();
        buglyAnalytics.initAppInfo(this, getString(R.string.bugly_id), "");
        enableAnalyticses.add(buglyAnalytics);

        OneTalkingDataAnalytics talkingDataAnalytics = new OneTalkingDataAnalytics();
        talkingDataAnalytics.initAppInfo(this, getString(R.string.talking_data_id), "android");
        enableAnalyticses.add(talkingDataAnalytics);

        OneUmengAnalytics umengAnalytics = new OneUmengAnalytics();
        umengAnalytics.initAppInfo(this, getString(R.string.umeng_id), "android");
        enableAnalyticses.add(umengAnalytics);

        return enableAnalyticses;
    }

    protected List<OneAdChannel> createAdChannels() {
        List<OneAdChannel> enableAdChannels = new ArrayList<>();


        // The banner layout is inflated without a parent and added over the Unity view. Its
        // banner_container is the view handed to the ad channel below.
        View bannerAds = LayoutInflater.from(this).inflate(R.layout.banner_ads, null);
        mUnityPlayer.addView(bannerAds);
        LinearLayout bannerContainer = bannerAds.findViewById(R.id.banner_container);

        OneAdChannelTorvaNix torvaNixChannel = new OneAdChannelTorvaNix();
        // All ids and the key come from string resources; the argument just before the banner
        // container is passed as null.
        torvaNixChannel.initAd(
                getString(R.string.torvanix_id), getString(R.string.torvanix_key),
                getString(R.string.torvanix_banner_id),
                getString(R.string.torvanix_interstitial_id),
                getString(R.string.torvanix_rewarded_id),
                getString(R.string.torvanix_native_id),
                getString(R.string.torvanix_open_screen_id),
                null, bannerContainer);
        enableAdChannels.add(torvaNixChannel);

        return enableAdChannels;
    }


    @Override
    protected void onStart() {
        super.onStart();


        // The player is started before OneSDK is told, and the same order holds for resume, pause
        // and stop.
        mUnityPlayer.start();
        OneSDK.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        OneSDK.onResume();
        Log.e(TAG, "Main onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
        OneSDK.onPause();
        Log.e(TAG, "Main onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        mUnityPlayer.stop();
        OneSDK.onStop();
    }

    // Quit Unity
    @Override
    protected void onDestroy() {
        // The player is torn down before super.onDestroy, and OneSDK is notified last.
        mUnityPlayer.destroy();
        super.onDestroy();
        OneSDK.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // OneSDK handles Back first; true means it consumed the press, so the activity is not
        // finished.
        if (OneSDK.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to OneSDK; super.onActivityResult is not called.
        OneSDK.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void runOnJavaThread(Runnable r) {
        // The runnable is queued on the static handler rather than run inline, so it executes
        // later on that handler's thread.
        mHandler.post(r);
    }

    @Override
    public void runOnGLThread(Runnable r) {

    }

    @Override
    public void sendMessage(String key, String value) {
        // Invokes the method named key on the Unity object NativeCallBack, passing value as its
        // string argument.
        UnityPlayer.UnitySendMessage("NativeCallBack", key, value);
    }

    // Low Memory Unity
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Stores the new intent so that getIntent returns it, for example when a tapped
        // notification brings this activity back via SINGLE_TOP.
        setIntent(intent);
    }


    // Low Memory Unity
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level triggers Unity's low-memory handling; other levels reach
        // super only.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    // Trigger Unity
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events go to Unity directly. Other key events take the normal dispatch
        // path into onKeyDown and onKeyUp, which also feed Unity.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    /*API12*/
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Generic motion input, such as joystick axes, is passed to the player as well.
        return mUnityPlayer.injectEvent(event);
    }
}
