// Stand-in for the ad SDK (com.anythink, not served by any registry): finds a rewardvideo adapter by its
// class name.
package com.anythink.rewardvideo.a.a;

import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;

public final class b {
    public static CustomRewardVideoAdapter a(String className) throws Exception {
        return (CustomRewardVideoAdapter) Class.forName(className).newInstance();
    }
}
