/*
 * Defines what each analytics backend must offer so OneAnalyticsManager can pass the same calls to
 * all of them: setup with an activity, app id and channel, the activity lifecycle callbacks, and
 * tracking of purchases, progression, currency, missions, errors and custom events. An
 * implementation may leave any tracking call empty.
 */
package com.solvobex.analytics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

public interface IOneAnalytics {
    /**
     * OneBuglyAnalytics and OneFacebookAnalytics store state here that their tracking methods
     * read, so it must be called first.
     */
    public void initAppInfo(Activity activity, String appId, String channel);

    public void onCreate(Bundle saveInstanceData);

    public void onDestroy();

    public void onPause();

    public void onResume();

    public void onStart();

    public void onStop();

    public void onNewIntent(Intent intent);

    public boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * OneAnalyticsManager treats the press as handled if any implementation returns true.
     */
    public boolean onBackPressed();

    public void trackPurchase(int playerLevel, String iapName, String currency, String iapPrice);

    public void trackLogin();

    public void trackStartProgression(String stage, int playerLevel);

    public void trackCompletedProgression(String stage, int playerLevel);

    public void trackFailProgression(String stage, int playerLevel);

    public void addVirtualCurrency(String currency, double amount);

    public void consumeVirtualCurrency(String type, int amount, double currentAmount);

    public void consumeItem(String item, int amount);

    public void missionBegan(String stage);

    public void missionCompleted(String stage);

    public void missionFailed(String stage, String detail);

    public void setTrackValue(String key, String value);

    public void setPlayerLevel(int playerLevel);

    public void trackChargeRequest(String orderID, String iapID, double currencyAmount, String currencyType, double virtualCurrencyAmount, String paymentType);

    public void trackChargeSuccess(String orderID);

    public void trackError(String errorMsg);

    public void trackJSError(String errorMsg, String script, String stack);

    public void trackEvent(String event, Map<String, String> params);
}
