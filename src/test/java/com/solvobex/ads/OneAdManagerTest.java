/*
 * Robolectric tests of OneAdManager and the TorvaNix channel inside a started UnityPlayerActivity.
 * setUp clears the manager singleton by reflection before building the activity, so start-up
 * registers a TorvaNix channel on a fresh manager. The register helper adds more TorvaNix
 * subclasses under other names, each with its own unit ids and back-press answer. The tests cover
 * how ad events become UnitySendMessage lines for the game, weighted random choice of a channel
 * per ad type, readiness per ad type, fan-out of back presses and activity results, load retries,
 * and the visibility of the banner container.
 */
package com.solvobex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.cyrefen.square.AppLogs;
import com.cyrefen.square.UnityPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class OneAdManagerTest {
    private ActivityController<UnityPlayerActivity> mController;
    private OneAdManager mManager;
    private OneAdChannelTorvaNix mTorvaNix;

    @Before
    public void setUp() throws Exception {
        // a fresh manager, so that only this test's channels are registered
        Field instance = OneAdManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // This has to come before buildActivity, because the activity registers its channel during
        // setup.
        instance.set(null, null);
        mController = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        mManager = OneAdManager.getInstance();
        // The cast assumes the activity registered an OneAdChannelTorvaNix under this name.
        mTorvaNix = (OneAdChannelTorvaNix) mManager.getChannel(OneAdChannelNames.AD_CHANNEL_TORVANIX);
        // Lets the channel's first loads finish before any test checks readiness.
        idle();
    }

    @After
    public void tearDown() {
        mController.destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A TorvaNix channel under another name, registered as the activity registers its own. */
    private OneAdChannelTorvaNix register(final String name, String interstitialId, final boolean consumeBack) {
        // The anonymous subclass overrides only the name and the back-press answer; everything
        // else is the TorvaNix code.
        OneAdChannelTorvaNix channel = new OneAdChannelTorvaNix() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public boolean onBackPressed() {
                return consumeBack;
            }
        };
        // The fifth id is always empty here, so a helper channel's rewarded video does not load:
        // the retry test logs "empty unit id" for it, and the readiness test never picks such a
        // channel for rewarded video.
        channel.initAd("app", "key", "banner", interstitialId, "", "native", "open", null,
                new LinearLayout(mController.get()));
        // Registered directly, not through OneSDK, so the manager's existing context is kept.
        mManager.registerChannel(name, channel);
        idle();
        return channel;
    }

    private Set<String> picks(String adType) {
        Set<String> names = new HashSet<>();
        // With two equal weights, the chance that 40 draws miss one channel is 2 × 0.5^40, about
        // 2e-12, so the set comparison is stable.
        for (int i = 0; i < 40; i++) {
            OneAdChannel channel = mManager.trySelectAdChannel(adType, "level_end");
            // null stands for no pick, so a set holding only null means no channel was eligible.
            names.add(channel == null ? null : channel.getName());
        }
        return names;
    }

    @Test
    public void adEventsReachTheGame() {
        // The activity's channel is the only one registered here, so it is the pick.
        OneAdChannel channel = mManager.trySelectAdChannel(OneAdType.AD_TYPE_INTERSTITIAL, "level_end");
        assertSame(mTorvaNix, channel);
        channel.showInterstitial("level_end");
        mManager.trySelectAdChannel(OneAdType.AD_TYPE_REWARDED_VIDEO, "shop").showRewardVideoAd("shop");
        // the reload has not filled yet, so this show fails, and the game still hears that the video ended
        mTorvaNix.showRewardVideoAd("shop");
        // a video that was not watched to the end reaches the game as skipped
        mManager.onVideoAdFinished("torvanix", "gold", false);

        List<String> messages = new ArrayList<>();
        for (String message : AppLogs.of("UnityPlayer")) {
            if (message.startsWith("UnitySendMessage")) {
                // Strips the prefix, leaving "method(argument)".
                messages.add(message.substring("UnitySendMessage NativeCallBack.".length()));
            }
        }
        // In order: the interstitial finish; the first video show begins, finishes with an empty
        // reward key and not skipped, then ends; the failed second show only ends; the direct call
        // with completed false gives isSkipped true.
        assertEquals(List.of("onInterstitialAdFinished({\"channelName\":\"torvanix\"})",
                "onShowVideoAdBegin()",
                "onVideoAdFinished({\"channelName\":\"torvanix\",\"rewardKey\":\"\",\"isSkipped\":false})",
                "onShowVideoAdEnd()",
                "onShowVideoAdEnd()",
                "onVideoAdFinished({\"channelName\":\"torvanix\",\"rewardKey\":\"gold\",\"isSkipped\":true})"), messages);
    }

    @Test
    public void weightsDecideThePick() {
        register("other", "unit", false);
        // Without a weight config, both channels get picked.
        assertEquals(new HashSet<>(List.of("torvanix", "other")), picks(OneAdType.AD_TYPE_INTERSTITIAL));

        // Weight 0 excludes a channel, so "other" takes every draw.
        mManager.setInterstitialAdWeightConfig("{\"torvanix\":0,\"other\":5}");
        assertEquals(Collections.singleton("other"), picks(OneAdType.AD_TYPE_INTERSTITIAL));
        // malformed JSON keeps the weights that were set
        mManager.setInterstitialAdWeightConfig("{\"torvanix\":");
        assertEquals(Collections.singleton("other"), picks(OneAdType.AD_TYPE_INTERSTITIAL));
        // a channel missing from the config weighs 1; other ad types keep their own weights
        mManager.setInterstitialAdWeightConfig("{\"other\":0}");
        assertEquals(Collections.singleton("torvanix"), picks(OneAdType.AD_TYPE_INTERSTITIAL));
        assertEquals(new HashSet<>(List.of("torvanix", "other")), picks(OneAdType.AD_TYPE_BANNER));

        // With all weights at 0 no channel is eligible, and the pick is null.
        mManager.setBannerAdWeightConfig("{\"torvanix\":0,\"other\":0}");
        assertEquals(Collections.singleton(null), picks(OneAdType.AD_TYPE_BANNER));
    }

    @Test
    public void readinessFollowsTheAdType() {
        // The empty interstitial id means its interstitial never fills.
        OneAdChannelTorvaNix unfilled = register("unfilled", "", false);
        assertFalse(mManager.isAdReady(unfilled, OneAdType.AD_TYPE_INTERSTITIAL, "p"));
        assertFalse(mManager.isAdReady(unfilled, OneAdType.AD_TYPE_REWARDED_VIDEO, "p"));
        // The banner counts as ready even on this unfilled channel.
        assertTrue(mManager.isAdReady(unfilled, OneAdType.AD_TYPE_BANNER, "p"));
        // Native and an unknown type are not ready, even on the loaded channel.
        assertFalse(mManager.isAdReady(mTorvaNix, OneAdType.AD_TYPE_NATIVE_AD, "p"));
        assertFalse(mManager.isAdReady(mTorvaNix, "splash", "p"));
        // the rewarded video is ready only on the activity's channel
        assertEquals(Collections.singleton("torvanix"), picks(OneAdType.AD_TYPE_REWARDED_VIDEO));
        assertEquals(Collections.singleton(null), picks(OneAdType.AD_TYPE_NATIVE_AD));
    }

    @Test
    public void backPressAndResultsFanOutToTheChannels() {
        // Before registering, only the activity's TorvaNix channel answers, and it does not
        // consume the back press.
        assertFalse(mManager.onBackPressed());
        register("consumer", "unit", true);
        // One consuming channel is enough for the result to be true.
        assertTrue(mManager.onBackPressed());
        assertTrue(mManager.onActivityResult(1, 2, null));

        // An unknown channel name is logged, not thrown.
        mManager.showCrossPromoteADByChannel("missing");
        assertTrue(AppLogs.of("OneAdManager").contains("Channel missing does not exist!"));
    }

    @Test
    public void torvaNixReloadsAfterCloseAndRetriesFailuresAfterTenSeconds() {
        // Showing uses up the loaded interstitial; the reload finishes on the next idle.
        mTorvaNix.showInterstitial("p");
        assertFalse(mTorvaNix.isAdReady("p"));
        idle();
        assertTrue(mTorvaNix.isAdReady("p"));

        register("failing", "", false);
        // The failed rewarded load is logged once, right after registration.
        assertEquals(1, Collections.frequency(AppLogs.of("OneAdChannelAT"), "onRewardedVideoAdFailed:code:3001, platformCode:, msg:empty unit id"));
        // The failed interstitial is retried 10000 ms later: at 9999 ms there is still one failure
        // line, and one more millisecond brings the second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9999));
        assertEquals(1, Collections.frequency(AppLogs.of("OneAdChannelAT"), "onInterstitialAdLoadFail:code:3001, platformCode:, msg:empty unit id"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(2, Collections.frequency(AppLogs.of("OneAdChannelAT"), "onInterstitialAdLoadFail:code:3001, platformCode:, msg:empty unit id"));

        // the first show closes and reloads; the second finds nothing loaded, fails and loads again after 10 s
        mTorvaNix.showRewardVideoAd("p");
        mTorvaNix.showRewardVideoAd("p");
        idle();
        // Counts the loads after the first show's reload, so the assertion below isolates the one
        // extra load that follows 10 s after the failed second show.
        int loaded = Collections.frequency(AppLogs.of("OneAdChannelAT"), "onRewardedVideoAdLoaded");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(loaded + 1, Collections.frequency(AppLogs.of("OneAdChannelAT"), "onRewardedVideoAdLoaded"));
    }

    @Test
    public void bannerShowsAndHidesThroughItsContainer() {
        // The container starts GONE, and showing a banner makes it VISIBLE.
        View container = mController.get().findViewById(com.cyrefen.square.R.id.banner_container);
        assertEquals(View.GONE, container.getVisibility());
        mTorvaNix.showBannerAds("home");
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(mTorvaNix.isShowBannerAds("home"));
        mTorvaNix.removeBannerAds("home");
        assertFalse(mTorvaNix.isShowBannerAds("home"));
    }
}
