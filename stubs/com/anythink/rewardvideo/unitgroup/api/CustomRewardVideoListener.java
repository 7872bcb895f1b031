// Stand-in for the ad SDK (com.anythink, not served by any registry): hears a rewarded video adapter.
package com.anythink.rewardvideo.unitgroup.api;

import com.anythink.core.api.AdError;

public interface CustomRewardVideoListener {
    void onRewardedVideoAdFailed(CustomRewardVideoAdapter adapter, AdError error);
}
