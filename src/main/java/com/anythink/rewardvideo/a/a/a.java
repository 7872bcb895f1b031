/*
 * Hands a rewarded-video load to a shared task runner and turns anything the adapter throws into
 * an AdError for the listener. A private helper gets an adapter from a placement strategy and
 * returns null instead of throwing. The class has only static members and a private constructor.
 */
package com.anythink.rewardvideo.a.a;

import android.app.Activity;

import com.anythink.core.api.ATMediationSetting;
import com.anythink.core.api.AdError;
import com.anythink.core.api.ErrorCode;
import com.anythink.core.c.c;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoListener;

import java.util.HashMap;

public final class a {
    private a() {
    }

    /**
     * A failed lookup prints the stack trace and returns null, so callers must check for null
     * rather than catch.
     */
    private static CustomRewardVideoAdapter a(c.b placementStrategy) {
        try {
            return b.a(placementStrategy.f);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Exceptions thrown by the adapter reach the caller only through customRewardVideoListener,
     * never out of this method.
     */
    public static void a(final Activity activity, final CustomRewardVideoAdapter adapter, final HashMap<String, Object> localMap, final ATMediationSetting mediationSetting, final CustomRewardVideoListener customRewardVideoListener) {
        // Loads through the adapter inside the posted task; any failure is reported to the listener.
        com.anythink.core.b.a.d.a().a(new Runnable() {
            @Override
            public void run() {
                try {
                    adapter.loadRewardVideoAd(activity, localMap, mediationSetting, customRewardVideoListener);
                } catch (Throwable e) {
                    e.printStackTrace();
                    // Catching Throwable also turns errors, not just exceptions, into code "2006",
                    // with an empty second argument and a message that may be null.
                    AdError error = ErrorCode.getErrorCode("2006", "", e.getMessage());
                    customRewardVideoListener.onRewardedVideoAdFailed(adapter, error);
                }
            }
        });
    }
}
