// Stand-in for the ad SDK (com.anythink, not served by any registry): an interstitial unit. A load fills after
// a post to the main looper, or fails as ATSDK.checkLoad says; show plays show, then close.
package com.anythink.interstitial.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.core.api.ErrorCode;

public class ATInterstitial {
    private final String mUnitId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ATInterstitialListener mListener;
    private boolean mReady = false;

    public ATInterstitial(Context context, String unitId) {
        mUnitId = unitId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        mListener = listener;
    }

    public void load() {
        final AdError error = ATSDK.checkLoad(mUnitId);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    mListener.onInterstitialAdLoadFail(error);
                    return;
                }
                mReady = true;
                mListener.onInterstitialAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return mReady;
    }

    public void show() {
        if (!mReady) {
            mListener.onInterstitialAdVideoError(ErrorCode.getErrorCode("4001", "", "no interstitial ready"));
            return;
        }
        mReady = false;
        ATAdInfo info = new ATAdInfo();
        mListener.onInterstitialAdShow(info);
        mListener.onInterstitialAdClose(info);
    }
}
