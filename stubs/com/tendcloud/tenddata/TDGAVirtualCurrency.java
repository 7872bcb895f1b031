// Stand-in for the TalkingData game analytics SDK (com.tendcloud.tenddata, not served by any registry):
// virtual currency and charges; each call is logged.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAVirtualCurrency {
    public static void onReward(double currencyAmount, String reason) {
        Log.i(TalkingDataGA.TAG, "currency onReward " + currencyAmount + " " + reason);
    }

    public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType,
                                       double virtualCurrencyAmount, String paymentType) {
        Log.i(TalkingDataGA.TAG, "onChargeRequest " + orderId + " " + iapId + " " + currencyAmount + " " + currencyType
                + " " + virtualCurrencyAmount + " " + paymentType);
    }

    public static void onChargeSuccess(String orderId) {
        Log.i(TalkingDataGA.TAG, "onChargeSuccess " + orderId);
    }
}
