// Stand-in for the ad SDK (com.anythink, not served by any registry): a network adapter for rewarded video.
package com.anythink.rewardvideo.unitgroup.api;

import android.app.Activity;

import com.anythink.core.api.ATMediationSetting;

import java.util.HashMap;

public abstract class CustomRewardVideoAdapter {
    public abstract void loadRewardVideoAd(Activity activity, HashMap<String, Object> localMap,
                                           ATMediationSetting mediationSetting, CustomRewardVideoListener listener);
}
