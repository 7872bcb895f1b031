/*
 * Holds a single shared remote config object that implements the lifecycle interface with no
 * lifecycle work. initContext, setDefaultRemoteConfig and activateRemoteFetched do nothing.
 * fetchRemoteConfig only logs, and getRemoteConfig returns an empty string for any key.
 * onRemoteConfigReceived is declared native, for a callback implemented outside Java.
 */
package com.solvobex.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.solvobex.onesdk.IOneLifeCycle;

import java.util.Map;

public class FirebaseRemoteConfigManager implements IOneLifeCycle {
    private static String TAG = "FirebaseRemoteConfigManager";
    private Activity mActivity;

    private static FirebaseRemoteConfigManager mInstance;

    private FirebaseRemoteConfigManager() {
    }

    /**
     * The constructor is private, so this method is the only way to get an instance: it is created
     * on the first call and reused after that.
     */
    public static FirebaseRemoteConfigManager getInstance() {
        if (mInstance == null) {
            mInstance = new FirebaseRemoteConfigManager();
        }
        return mInstance;
    }

    public void initContext(Activity activity, boolean isDebug) {
    }

    public void setDefaultRemoteConfig(Map<String, Object> params) {
    }

    public void fetchRemoteConfig() {
        // Its only effect is this debug log line.
        Log.d(TAG, "start fetch remote config");
    }

    public void activateRemoteFetched() {
    }

    /**
     * Native callback for received remote config
     */
    public native void onRemoteConfigReceived();

    public String getRemoteConfig(final String key) {
        // Known and unknown keys both give an empty string, so callers cannot tell them apart.
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
