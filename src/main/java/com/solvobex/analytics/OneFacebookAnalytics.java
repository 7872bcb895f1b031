/*
 * Adapts the Facebook app events logger to the IOneAnalytics contract; only custom events are
 * sent. Every other tracking and lifecycle method is empty, and the two boolean callbacks return
 * false. initAppInfo creates the logger from the activity and must run before trackEvent, which
 * uses it; the app id and channel id are ignored.
 */
package com.solvobex.analytics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import java.util.Map;

public class OneFacebookAnalytics implements IOneAnalytics {
    private static final String TAG = OneFacebookAnalytics.class.getSimpleName();
    private Activity mActivity;
    /**
     * Created only in initAppInfo; until then it is null and trackEvent throws a
     * NullPointerException.
     */
    AppEventsLogger mLogger;

    @Override
    public void initAppInfo(Activity activity, String appID, String channelID) {
        mActivity = activity;
        mLogger = AppEventsLogger.newLogger(activity);
    }

    @Override
    public void onCreate(Bundle saveInstanceData) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void trackPurchase(int playerLevel, String iapName, String currency, String iapPrice) {

    }

    @Override
    public void trackLogin() {

    }

    @Override
    public void trackStartProgression(String stage, int playerLevel) {

    }

    @Override
    public void trackCompletedProgression(String stage, int playerLevel) {

    }

    @Override
    public void trackFailProgression(String stage, int playerLevel) {

    }

    @Override
    public void trackError(String errorMsg) {

    }

    @Override
    public void trackJSError(String errorMsg, String script, String stack) {

    }

    /**
     * Copies each params entry into a Bundle as a string and logs it under the event name, so
     * {level=3} becomes a bundle with key level and value "3". params must not be null, since its
     * key set is read.
     */
    @Override
    public void trackEvent(String event, Map<String, String> params) {

        // A fresh Bundle per call, so values from earlier events never carry over.
        Bundle bundle = new Bundle();
        for (String key:params.keySet()
             ) {
            bundle.putString(key,params.get(key));
        }

        mLogger.logEvent(event,bundle);

    }

    @Override
    public void addVirtualCurrency(String currency, double amount) {

    }

    @Override
    public void consumeVirtualCurrency(String type, int amount, double currentAmount) {

    }

    @Override
    public void consumeItem(String item, int amount) {

    }

    @Override
    public void trackChargeRequest(String orderID, String iapID, double currencyAmount, String currencyType, double virtualCurrencyAmount, String paymentType) {

    }


    @Override
    public void trackChargeSuccess(String orderID) {

    }

    @Override
    public void missionBegan(String missionId) {

    }

    @Override
    public void missionCompleted(String missionId) {

    }

    @Override
    public void missionFailed(String missionId, String reason) {

    }

    @Override
    public void setTrackValue(String key, String value) {

    }

    @Override
    public void setPlayerLevel(int playerLevel) {

    }

}
