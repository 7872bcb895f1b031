// Stand-in for the ad SDK (com.anythink, not served by any registry): a rewarded video unit. A load fills
// after a post to the main looper, or fails as ATSDK.checkLoad says; show plays start, end,
// reward, then close.
package com.anythink.rewardvideo.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.core.api.ErrorCode;

public class ATRewardVideoAd {
    private final String mUnitId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ATRewardVideoListener mListener;
    private boolean mReady = false;

    public ATRewardVideoAd(Context context, String unitId) {
        mUnitId = unitId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        mListener = listener;
    }

    public void load() {
        final AdError error = ATSDK.checkLoad(mUnitId);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    mListener.onRewardedVideoAdFailed(error);
                    return;
                }
                mReady = true;
                mListener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return mReady;
    }

    public void show() {
        ATAdInfo info = new ATAdInfo();
        if (!mReady) {
            mListener.onRewardedVideoAdPlayFailed(ErrorCode.getErrorCode("4001", "", "no video ready"), info);
            return;
        }
        mReady = false;
        mListener.onRewardedVideoAdPlayStart(info);
        mListener.onRewardedVideoAdPlayEnd(info);
        mListener.onReward(info);
        mListener.onRewardedVideoAdClosed(info);
    }
}
