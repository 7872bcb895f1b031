/*
 * Sends analytics calls to every registered IOneAnalytics backend, in registration order, from one
 * shared instance. Each tracking method and lifecycle callback is a loop over the list with the
 * same arguments, so adding a backend only needs registerAnalystics. initAppInfo is never called
 * here, so the caller must set each backend up before calls reach it. onDestroy ends the shared
 * instance, and later getInstance calls start over with no backends.
 */
package com.solvobex.analytics;

import android.content.Intent;
import android.os.Bundle;

import com.solvobex.onesdk.IOneLifeCycle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OneAnalyticsManager implements IOneLifeCycle {
    /**
     * Kept in registration order; duplicates are allowed, so one instance registered twice gets
     * every call twice.
     */
    private List<IOneAnalytics> analysticsList = new ArrayList<IOneAnalytics>();


    private OneAnalyticsManager() {

    }

    private static OneAnalyticsManager mInstance = null;

    /**
     * Creates the instance on first use; after onDestroy clears it, the next call builds a fresh
     * manager with an empty list.
     */
    public static OneAnalyticsManager getInstance() {
        if (mInstance == null) {
            mInstance = new OneAnalyticsManager();
        }
        return mInstance;
    }

    /**
     * Only appends; it does not call initAppInfo, so the backend must already be set up for the
     * calls that rely on it.
     */
    public void registerAnalystics(IOneAnalytics ins) {
        analysticsList.add(ins);
    }

    /**
     * Every forwarder below has this shape: there is no catch, so an exception from one backend
     * stops the loop and later backends miss that call.
     */
    public void trackLogin() {
        IOneAnalytics ins;
        for (int i = 0; i < analysticsList.size(); i++) {
            ins = analysticsList.get(i);
            ins.trackLogin();
        }
    }

    public void trackPurchase(int playerLevel, String iapName, String currency, String iapPrice) {
        IOneAnalytics ins;
        for (int i = 0; i < analysticsList.size(); i++) {
            ins = analysticsList.get(i);
            ins.trackPurchase(playerLevel, iapName, currency, iapPrice);
        }
    }

    public void trackCompletedProgression(String stage, int playerLevel) {
        IOneAnalytics ins;
        for (int i = 0; i < analysticsList.size(); i++) {
            ins = analysticsList.get(i);
            ins.trackCompletedProgression(stage, playerLevel);
        }
    }

    public void trackStartProgression(String stage, int playerLevel) {
        IOneAnalytics ins;
        for (int i = 0; i < analysticsList.size(); i++) {
            ins = analysticsList.get(i);
            ins.trackStartProgression(stage, playerLevel);
        }
    }

    public void trackFailProgression(String stage, int playerLevel) {
        IOneAnalytics ins;
        for (int i = 0; i < analysticsList.size(); i++) {
            ins = analysticsList.get(i);
            ins.trackFailProgression(stage, playerLevel);
        }
    }

    /**
     * OneBuglyAnalytics is the backend here that turns the message into a reported exception.
     */
    public void trackError(String errorMsg) {
        IOneAnalytics ins;
        for (int i = 0; i < analysticsList.size(); i++) {
            ins = analysticsList.get(i);
            ins.trackError(errorMsg);
        }
    }

    /**
     * Among the backends here only OneBuglyAnalytics uses these three strings, posting them as a
     * script crash.
     */
    public void trackJSError(String errorMsg, String script, String stack) {
        IOneAnalytics ins;
        for (int i = 0; i < analysticsList.size(); i++) {
            ins = analysticsList.get(i);
            ins.trackJSError(errorMsg, script, stack);
        }
    }

    /**
     * Each backend gets the same map object; OneFacebookAnalytics iterates it, so it must not be
     * null while that backend is registered.
     */
    public void trackEvent(String name, Map<String, String> params) {
        IOneAnalytics ins;
        for (int i = 0; i < analysticsList.size(); i++) {
            ins = analysticsList.get(i);
            ins.trackEvent(name, params);
        }
    }

    public void setTrackValue(String key, String value) {
        IOneAnalytics ins;
        for (int i = 0; i < analysticsList.size(); i++) {
            ins = analysticsList.get(i);
            ins.setTrackValue(key, value);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        IOneAnalytics ins;
        for (int i = 0; i < analysticsList.size(); i++) {
            ins = analysticsList.get(i);
            ins.onCreate(savedInstanceState);
        }

    }

    /**
     * After every backend is told, the shared instance is cleared, so getInstance will return a
     * new manager and the backends must be registered again.
     */
    public void onDestroy() {
        IOneAnalytics ins;
        for (int i = 0; i < analysticsList.size(); i++) {
            ins = analysticsList.get(i);
            ins.onDestroy();
        }
        mInstance = null;
    }

    public void onPause() {
        IOneAnalytics ins;
        for (int i = 0; i < analysticsList.size(); i++) {
            ins = analysticsList.get(i);
            ins.onPause();
        }
    }

    public void onResume() {
        IOneAnalytics ins;
        for (int i = 0; i < analysticsList.size(); i++) {
            ins = analysticsList.get(i);
            ins.onResume();
        }
    }

    public void onNewIntent(Intent intent) {
        IOneAnalytics ins;
        for (int i = 0; i < analysticsList.size(); i++) {
            ins = analysticsList.get(i);
            ins.onNewIntent(intent);
        }
    }

    /**
     * Backend results are ignored and false is always returned.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        IOneAnalytics ins;
        for (int i = 0; i < analysticsList.size(); i++) {
            ins = analysticsList.get(i);
            ins.onActivityResult(requestCode, resultCode, data);
        }
        return false;
    }

    /**
     * Every backend is called even after one returns true; the result is true if any returned
     * true.
     */
    public boolean onBackPressed() {
        IOneAnalytics ins;
        boolean ret = false;
        for (int i = 0; i < analysticsList.size(); i++) {
            ins = analysticsList.get(i);
            if (ins.onBackPressed()) {
                ret = true;
            }
        }
        return ret;
    }

    public void onStart() {
        IOneAnalytics ins;
        for (int i = 0; i < analysticsList.size(); i++) {
            ins = analysticsList.get(i);
            ins.onStart();
        }
    }

    public void onStop() {
        IOneAnalytics ins;
        for (int i = 0; i < analysticsList.size(); i++) {
            ins = analysticsList.get(i);
            ins.onStop();
        }
    }

    public void addVirtualCurrency(String currency, double amount) {
        IOneAnalytics ins;
        for (int i = 0; i < analysticsList.size(); i++) {
            ins = analysticsList.get(i);
            ins.addVirtualCurrency(currency, amount);
        }
    }

    public void consumeVirtualCurrency(String type, int amount, double currentAmount) {
        IOneAnalytics ins;
        for (int i = 0; i < analysticsList.size(); i++) {
            ins = analysticsList.get(i);
            ins.consumeVirtualCurrency(type, amount, currentAmount);
        }
    }

    public void consumeItem(String item, int amount) {
        IOneAnalytics ins;
        for (int i = 0; i < analysticsList.size(); i++) {
            ins = analysticsList.get(i);
            ins.consumeItem(item, amount);
        }
    }

    public void trackChargeRequest(String orderID, String iapID, double currencyAmount, String currencyType,
                                   double virtualCurrencyAmount, String paymentType) {
        IOneAnalytics ins;
        for (int i = 0; i < analysticsList.size(); i++) {
            ins = analysticsList.get(i);
            ins.trackChargeRequest(orderID, iapID, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
        }
    }

    public void trackChargeSuccess(String orderID) {
        IOneAnalytics ins;
        for (int i = 0; i < analysticsList.size(); i++) {
            ins = analysticsList.get(i);
            ins.trackChargeSuccess(orderID);
        }
    }

    public void missionBegan(String missionId) {
        IOneAnalytics ins;
        for (int i = 0; i < analysticsList.size(); i++) {
            ins = analysticsList.get(i);
            ins.missionBegan(missionId);
        }
    }

    public void missionCompleted(String missionId) {
        IOneAnalytics ins;
        for (int i = 0; i < analysticsList.size(); i++) {
            ins = analysticsList.get(i);
            ins.missionCompleted(missionId);
        }
    }

    public void missionFailed(String missionId, String reason) {
        IOneAnalytics ins;
        for (int i = 0; i < analysticsList.size(); i++) {
            ins = analysticsList.get(i);
            ins.missionFailed(missionId, reason);
        }
    }

    /**
     * Neither OneBuglyAnalytics nor OneFacebookAnalytics does anything with this value.
     */
    public void setPlayerLevel(int playerLevel) {
        IOneAnalytics ins;
        for (int i = 0; i < analysticsList.size(); i++) {
            ins = analysticsList.get(i);
            ins.setPlayerLevel(playerLevel);
        }
    }


}
