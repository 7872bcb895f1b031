// Stand-in for the ad SDK (com.anythink, not served by any registry): an ad error with its code and message.
package com.anythink.core.api;

import android.util.Log;

public class AdError {
    private final String mCode;
    private final String mPlatformCode;
    private final String mPlatformMsg;

    AdError(String code, String platformCode, String platformMsg) {
        mCode = code;
        mPlatformCode = platformCode;
        mPlatformMsg = platformMsg;
    }

    public String getDesc() {
        return "code:" + mCode + ", platformCode:" + mPlatformCode + ", msg:" + mPlatformMsg;
    }

    public void printStackTrace() {
        Log.w("AdError", getDesc());
    }
}
