/*
 * Connects the analytics interface to the Umeng MobclickAgent. Only onResume and onPause do any
 * work: they report the stored activity to the agent. initAppInfo saves the activity, app id and
 * channel, and must run before the first onResume or onPause so that the agent gets a real
 * activity. Every tracking method and the other lifecycle hooks are empty, and onBackPressed and
 * onActivityResult return false.
 */
package com.solvobex.analytics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class OneUmengAnalytics implements IOneAnalytics {

    /**
     * Set by initAppInfo. It is the one stored value handed to MobclickAgent, on resume and on
     * pause.
     */
    private Activity mActivity = null;
    private String mAppId = null;
    private String mChannelName = null;

    @Override
    public void onResume() {
        // Paired with onPause, so that the agent can bracket the time the activity is in the
        // foreground.
        MobclickAgent.onResume(mActivity);
    }

    @Override
    public void onPause() {
        // Uses the same stored activity as onResume. Replacing it through initAppInfo between the
        // two calls would report a different activity on pause.
        MobclickAgent.onPause(mActivity);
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
    public void setTrackValue(String key, String value) {
    }

    @Override
    public void trackJSError(String url, String line, String error) {

    }

    /**
     * Only stores its arguments; no SDK call happens until the next onResume.
     */
    @Override
    public void initAppInfo(Activity activity, String appid, String channelName) {
        mActivity = activity;
        mAppId = appid;
        mChannelName = channelName;
    }

    @Override
    public void trackPurchase(int amount, String itemType, String itemId, String orderId) {

    }

    @Override
    public void trackEvent(String eventId, Map<String, String> properties) {}

    @Override
    public void addVirtualCurrency(String currencyType, double currencyAmount) {

    }

    @Override
    public void consumeVirtualCurrency(String item, int itemNumber, double priceInVirtualCurrency) {

    }

    @Override
    public void consumeItem(String item, int itemNumber) {

    }

    @Override
    public void trackChargeRequest(String orderId, String item, double itemNumber, String currencyType, double currencyAmount, String paymentType) {

    }

    @Override
    public void trackChargeSuccess(String orderId) {

    }

    @Override
    public void missionBegan(String misionId) {

    }

    @Override
    public void missionCompleted(String misionId) {

    }

    @Override
    public void missionFailed(String misionId, String cause) {

    }

    @Override
    public void setPlayerLevel(int level) {

    }

    @Override
    public void trackLogin() {
    }

    @Override
    public void trackFailProgression(String name, int attempt) {
    }

    @Override
    public void trackCompletedProgression(String name, int attempt) {

    }

    @Override
    public void trackStartProgression(String name, int attempt) {

    }

    @Override
    public void trackError(String tag) {

    }


    /**
     * Nothing is set up on create; the agent is first reached in onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false: no activity result is handled here.
        return false;
    }
}
