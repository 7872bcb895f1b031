/*
 * Forwards game analytics calls to the TalkingData game SDK. It covers purchases and custom
 * events, virtual currency rewards and charges, item purchases and use, missions and player level.
 * initAppInfo stores the activity, app id and channel. onCreate then uses them to initialise the
 * SDK and register an account keyed by the device id, so initAppInfo must run before onCreate.
 * Lifecycle hooks, login, error, progression and track-value calls do nothing here.
 */
package com.solvobex.analytics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solvobex.onesdk.OneSDK;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;

public class OneTalkingDataAnalytics implements IOneAnalytics {

    /**
     * Set only by initAppInfo; onCreate and setPlayerLevel read it, both to get the device id.
     */
    private Activity mActivity = null;
    private String mAppId = null;
    private String mChannelName = null;

    @Override
    public void onResume() {}

    @Override
    public void onPause() {}

    @Override
    public void onStart() {}

    @Override
    public void onStop() {}

    @Override
    public boolean onBackPressed() {
        // Returns false: this class takes no action on a back press.
        return false;
    }

    @Override
    public void onDestroy() {}

    @Override
    public void onNewIntent(Intent intent) {}

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void setTrackValue(String key, String value) {}

    @Override
    public void trackJSError(String tag, String message, String errorType) {}

    @Override
    public void initAppInfo(Activity activity, String appid, String channelName) {
        mActivity = activity;
        mAppId = appid;
        mChannelName = channelName;
    }

    @Override
    public void trackPurchase(int amount, String itemType, String itemId, String orderId) {
        // The amount is boxed to an Integer in the map; orderId is not put into the event.
        Map<String, Object> pMap = new HashMap<String, Object>();
        pMap.put("amount", amount);
        pMap.put("itemType", itemType);
        pMap.put("itemId", itemId);
        // Sent as a custom event under the fixed name purchase.
        TalkingDataGA.onEvent("purchase", pMap);
    }

    @Override
    public void trackEvent(String eventId, Map<String, String> properties) {
        // The property map goes to the SDK as given, with no copying or filtering.
        TalkingDataGA.onEvent(eventId, properties);
    }

    @Override
    public void addVirtualCurrency(String currencyType, double currencyAmount) {
        // The SDK takes the amount first and the type second, the reverse of this method's
        // parameters.
        TDGAVirtualCurrency.onReward(currencyAmount, currencyType);
    }

    @Override
    public void consumeVirtualCurrency(String item, int itemNumber, double priceInVirtualCurrency) {
        TDGAItem.onPurchase(item, itemNumber, priceInVirtualCurrency);
    }

    @Override
    public void consumeItem(String item, int itemNumber) {
        TDGAItem.onUse(item, itemNumber);
    }

    @Override
    public void trackChargeRequest(String orderId, String item, double currencyAmount, String currencyType, double virtualCurrencyAmount, String paymentType) {
        TDGAVirtualCurrency.onChargeRequest(orderId, item, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
    }

    @Override
    public void trackChargeSuccess(String orderId) {
        TDGAVirtualCurrency.onChargeSuccess(orderId);
    }

    @Override
    public void missionBegan(String misionId) {
        TDGAMission.onBegin(misionId);
    }

    @Override
    public void missionCompleted(String misionId) {
        TDGAMission.onCompleted(misionId);
    }

    @Override
    public void missionFailed(String misionId, String cause) {
        TDGAMission.onFailed(misionId, cause);
    }

    @Override
    public void setPlayerLevel(int level) {
        // Uses the same device-id account as onCreate, so the level is attached to that account;
        // mActivity must already be set.
        TDGAAccount account = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(mActivity));
        account.setLevel(level);
    }

    @Override
    public void trackLogin() {}

    @Override
    public void trackError(String tag) {}

    @Override
    public void trackFailProgression(String name, int attempt) {}

    @Override
    public void trackCompletedProgression(String name, int attempt) {}

    @Override
    public void trackStartProgression(String name, int attempt) {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The channel is the stored channel name with the SDK version string appended with no
        // separator. If initAppInfo was never called, Java string concatenation makes it start
        // with the text null.
        TalkingDataGA.init(mActivity, mAppId, mChannelName + OneSDK.getVersion());
        // Registers the device id as the account, so later mission, currency and level data share
        // one player identity.
        TDGAAccount.setAccount(TalkingDataGA.getDeviceId(mActivity));
    }
}
