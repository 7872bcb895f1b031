// Stand-in for the TalkingData game analytics SDK (com.tendcloud.tenddata, not served by any registry):
// item purchases and uses; each call is logged.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAItem {
    public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
        Log.i(TalkingDataGA.TAG, "item onPurchase " + item + " x" + itemNumber + " for " + priceInVirtualCurrency);
    }

    public static void onUse(String item, int itemNumber) {
        Log.i(TalkingDataGA.TAG, "item onUse " + item + " x" + itemNumber);
    }
}
