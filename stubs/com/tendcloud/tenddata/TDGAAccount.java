// Stand-in for the TalkingData game analytics SDK (com.tendcloud.tenddata, not served by any registry):
// the player's account; each call is logged.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {
    private final String mAccountId;

    private TDGAAccount(String accountId) {
        mAccountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        Log.i(TalkingDataGA.TAG, "setAccount " + accountId);
        return new TDGAAccount(accountId);
    }

    public void setLevel(int level) {
        Log.i(TalkingDataGA.TAG, "setLevel " + mAccountId + " " + level);
    }
}
