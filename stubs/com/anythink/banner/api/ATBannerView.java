// Stand-in for the ad SDK (com.anythink, not served by any registry): a banner view. loadAd fills after a
// post to the main looper, so a listener set after loadAd still hears the result.
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mUnitId;
    private ATBannerListener mListener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setUnitId(String unitId) {
        mUnitId = unitId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        final AdError error = ATSDK.checkLoad(mUnitId);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    mListener.onBannerFailed(error);
                    return;
                }
                mListener.onBannerLoaded();
                mListener.onBannerShow(new ATAdInfo());
            }
        });
    }
}
