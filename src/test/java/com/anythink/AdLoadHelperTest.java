/*
 * Robolectric tests that pass adapters to static calls in the rewardvideo and splashad packages of
 * the ad library and record in mEvents what reaches the adapter and the listener. The tests expect
 * the adapter's load not to run during the call itself but only once the main looper is idled.
 * Whatever the adapter throws, an Error as well as an exception, is expected to reach the
 * listener's failure callback as "code:2006, platformCode:, msg:" followed by the throwable's
 * message.
 */
package com.anythink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATMediationSetting;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoListener;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.anythink.splashad.unitgroup.api.CustomSplashListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdLoadHelperTest {
    private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> mEvents = new ArrayList<>();

    @Test
    public void rewardVideoLoadRunsPostedAndReportsWhatTheAdapterThrows() {
        // Records the failure description, so the expected strings below show how the error text
        // is formatted.
        CustomRewardVideoListener listener = (adapter, error) -> mEvents.add("failed " + error.getDesc());
        com.anythink.rewardvideo.a.a.a.a(mActivity, new CustomRewardVideoAdapter() {
            @Override
            public void loadRewardVideoAd(Activity activity, HashMap<String, Object> localMap,
                                          ATMediationSetting setting, CustomRewardVideoListener l) {
                // Records the unit from the local map, showing that the map passed to the call
                // reaches the adapter.
                mEvents.add("load " + localMap.get("unit"));
            }
        }, new HashMap<>(Map.of("unit", "r1")), null, listener);
        com.anythink.rewardvideo.a.a.a.a(mActivity, new CustomRewardVideoAdapter() {
            @Override
            public void loadRewardVideoAd(Activity activity, HashMap<String, Object> localMap,
                                          ATMediationSetting setting, CustomRewardVideoListener l) {
                // NoClassDefFoundError is an Error, not an Exception, so the expected failure line
                // shows that Errors are reported too.
                throw new NoClassDefFoundError("network sdk missing");
            }
        }, new HashMap<>(), null, listener);
        // Nothing has run during either call; the adapters only run once the main looper is idled.
        assertTrue(mEvents.isEmpty());

        // Idling runs the waiting work in posting order, so the first adapter's load comes before
        // the second adapter's failure.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("load r1", "failed code:2006, platformCode:, msg:network sdk missing"), mEvents);
    }

    @Test
    public void splashLoadReportsWhatTheAdapterThrows() {
        final ViewGroup container = new FrameLayout(mActivity);
        com.anythink.splashad.a.a.a.a(mActivity, container, null, new CustomSplashAdapter() {
            @Override
            public void loadSplashAd(Activity activity, ViewGroup c, View skipView, HashMap<String, Object> localMap,
                                     ATMediationSetting setting, CustomSplashListener l) {
                // The message records whether the adapter received the same container, so the
                // expected "container true" shows that the ViewGroup is passed through unchanged.
                throw new IllegalStateException("container " + (c == container) + " not laid out");
            }
        }, new HashMap<>(), null, (CustomSplashListener) (adapter, error) -> mEvents.add(error.getDesc()));

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("code:2006, platformCode:, msg:container true not laid out"), mEvents);
    }
}
