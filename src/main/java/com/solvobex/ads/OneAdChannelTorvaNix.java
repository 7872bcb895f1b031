/*
 * Connects an ad SDK's interstitial, rewarded-video and banner units to the OneAdChannel methods
 * the host calls. initAd must run before init, because init passes the stored app id and key to
 * ATSDK.init and then builds the three units from the stored unit ids and bottom container. The
 * interstitial and rewarded units start loading as soon as they are created, reload right after
 * each close, and retry ten seconds after a load or playback failure, so the SDK keeps trying to
 * hold one ad of each. Events reach the host through the inherited mAdListener. Native ads,
 * cross-promotion and lifecycle hooks do nothing.
 */
package com.solvobex.ads;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.solvobex.onesdk.OneSDK;

public class OneAdChannelTorvaNix extends OneAdChannel {
    private static String TAG = "OneAdChannelAT";

    /**
     * These stay null until initAd fills them, and init reads them.
     */
    private String mAppId = null;
    private String mAppKey = null;
    private String mBannerId = null;
    private String mRewardedId = null;
    private String mInterstitialId = null;
    private String mNativeId = null;
    private String mOpenScreenId = null;
    private LinearLayout mTopBannerContainer = null;
    /**
     * Holds the banner view; its visibility is what the banner show, remove and shown-state
     * methods work with.
     */
    private LinearLayout mBottomBannerContainer = null;

    /**
     * Created once during init and reused for every load and show; the readiness and show methods
     * check for null so calls before init are harmless.
     */
    ATRewardVideoAd mRewardVideoAd = null;
    ATInterstitial mInterstitialAd = null;

    /**
     * Only stores the values; nothing loads until init. If init runs first, ATSDK.init and the ad
     * units get null ids and the banner setup dereferences a null container.
     */
    public void initAd(String appId, String appKey, String bannerId, String interstitialId, String rewardedId,
                       String nativeId, String openScreenId, LinearLayout topBannerContainer, LinearLayout bottomBannerContainer) {
        mAppId = appId;
        mAppKey = appKey;
        mBannerId = bannerId;
        mInterstitialId = interstitialId;
        mRewardedId = rewardedId;
        mNativeId = nativeId;
        mOpenScreenId = openScreenId;
        mTopBannerContainer = topBannerContainer;
        mBottomBannerContainer = bottomBannerContainer;
    }

    /**
     * 插屏广告实例化
     */
    private void initInterstitialAd() {
        //插屏广告
        mInterstitialAd = new ATInterstitial(mActivity, mInterstitialId);
        // The listener is attached before the load at the end of this method, so the first load
        // already has its callbacks in place.
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                Log.i(TAG, "onInterstitialAdLoaded");
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.i(TAG, "onInterstitialAdLoadFail:" + adError.getDesc());
                adError.printStackTrace();
                // The retry waits 10*1000 = 10000 ms, so a failing network or an empty fill does
                // not set off back-to-back reloads.
                OneSDK.AsyncRunOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadInterstitialAd();
                    }
                }, 10*1000);
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                Log.i(TAG, "onInterstitialAdClicked");
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                Log.i(TAG, "onInterstitialAdShow");
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                Log.i(TAG, "onInterstitialAdClose");
                // The host hears of the close first; the next interstitial then starts loading so
                // one can be ready for the next showInterstitial.
                mAdListener.onInterstitialAdFinished(getName());
                loadInterstitialAd();
            }

            @Override
            public void onInterstitialAdVideoStart() {
                Log.i(TAG, "onInterstitialAdVideoStart");
            }

            @Override
            public void onInterstitialAdVideoEnd() {
                Log.i(TAG, "onInterstitialAdVideoEnd");
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Log.i(TAG, "onInterstitialAdVideoError:" + adError.getDesc());
                adError.printStackTrace();
                // A playback error is handled like a load failure: the host gets no finished
                // callback, only a reload after 10000 ms.
                OneSDK.AsyncRunOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadInterstitialAd();
                    }
                }, 10*1000);
            }

        });
        loadInterstitialAd();
    }

    /**
     * 激励广告实例话
     */
    private void initRewardedVideo() {
        //激励视频
        mRewardVideoAd = new ATRewardVideoAd(mActivity, mRewardedId);
        // Same pattern as the interstitial: listener first, then the first load at the end of this
        // method.
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                //激励视频预加载成功回调
                Log.i(TAG, "onRewardedVideoAdLoaded");
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                //激励视频加载失败回调
                Log.i(TAG, "onRewardedVideoAdFailed:" + adError.getDesc());
                adError.printStackTrace();
                OneSDK.AsyncRunOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadRewardedVideo();
                    }
                }, 10*1000);
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                Log.i(TAG, "onRewardedVideoAdPlayStart");
                // Each begin is later matched by onVideoAdEnd from either the play-failed or the
                // closed callback.
                mAdListener.onVideoAdBegin();
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                Log.i(TAG, "onRewardedVideoAdPlayFailed:" + adError.getDesc());
                adError.printStackTrace();
                // The host is told the video ended, and a reload follows after 10 seconds.
                mAdListener.onVideoAdEnd();
                OneSDK.AsyncRunOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadRewardedVideo();
                    }
                }, 10*1000);
            }

            // Playback end is not forwarded; the host learns of the reward through onReward and of
            // the end through the close callback.
            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                Log.i(TAG, "onRewardedVideoAdPlayClicked");
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                Log.i(TAG, "onRewardedVideoAdClosed");
                mAdListener.onVideoAdEnd();
                // Unlike the failure paths, a close reloads at once, so the next video starts
                // loading as soon as this one is dismissed.
                loadRewardedVideo();
            }

            // Only place onVideoAdFinished is called, always with an empty second argument and
            // true, so a video closed without a reward reaches the host only as onVideoAdEnd.
            @Override
            public void onReward(ATAdInfo atAdInfo) {
                //激励视频发放奖励回调
                mAdListener.onVideoAdFinished(getName(),"",true);
            }
        });
        loadRewardedVideo();
    }

    /**
     * banner广告实例化
     */
    private void initBannerAds() {
        // The banner is loaded and attached right away, and the container is hidden at the end;
        // failures here are only logged and trigger no reload.
        ATBannerView bannerView = new ATBannerView(mActivity);
        bannerView.setUnitId(mBannerId);
        bannerView.loadAd();
        mBottomBannerContainer.addView(bannerView);
        bannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                Log.i(TAG, "onBannerLoaded");
            }

            @Override
            public void onBannerFailed(AdError adError) {
                Log.i(TAG, "onBannerFailed:" + adError.getDesc());
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                Log.i(TAG, "onBannerClicked");
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                Log.i(TAG, "onBannerShow");
            }

            @Override
            public void onBannerClose() {
                Log.i(TAG, "onBannerClose");
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                Log.i(TAG, "onBannerAutoRefreshed");
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.i(TAG, "onBannerAutoRefreshFail");
            }
        });
        // Hidden at first so the banner can load out of sight and appear only when showBannerAds
        // makes the container visible.
        mBottomBannerContainer.setVisibility(View.GONE);
    }

    @Override
    public void init(Activity activity, OneAdListener listener) {
        super.init(activity, listener);
        // Runtime permission checks exist only from API 23 (M); below that, permissions are
        // granted at install, so nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.REQUEST_INSTALL_PACKAGES) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // All four are requested together if any one is missing, with request code 0x01;
                // requestPermissions returns without waiting for the user, so SDK setup continues
                // whatever the answer.
                ActivityCompat.requestPermissions(activity, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.REQUEST_INSTALL_PACKAGES,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION}, 0x01);
            }
        }
        // Needs mActivity from super.init above and the id and key from initAd, and must come
        // before the units are created.
        ATSDK.init(mActivity, mAppId, mAppKey);
        initInterstitialAd();
        initRewardedVideo();
        initBannerAds();
    }

    /**
     * Uses the field directly, so it must not run before initInterstitialAd creates the ad; every
     * call in this class is in or after that setup.
     */
    private void loadInterstitialAd() {
        mInterstitialAd.load();
    }

    private void loadRewardedVideo() {
        mRewardVideoAd.load();
    }

    @Override
    public String getName() {
        return OneAdChannelNames.AD_CHANNEL_TORVANIX;
    }

    @Override
    public boolean isAdReady(String placement) {
        Log.d(TAG, "isAdReady placement:" + placement);
        if (mInterstitialAd != null) {
            return mInterstitialAd.isAdReady();
        }
        return false;
    }

    @Override
    public void showInterstitial(String placement) {
        Log.d(TAG, "showInterstitial placement:" + placement);
        if (mInterstitialAd != null) {
            mInterstitialAd.show();
        }
    }

    @Override
    public boolean isRewardVideoReady() {
        if (mRewardVideoAd != null) {
            return mRewardVideoAd.isAdReady();
        }
        return false;
    }

    @Override
    public void showRewardVideoAd(String placement) {
        Log.d(TAG, "showRewardVideoAd name:" + placement);
        if (mRewardVideoAd != null) {
            mRewardVideoAd.show();
        }
    }

    @Override
    public void showNativeAd(String placement, int x, int y) {
        Log.d(TAG, "showNativeAd name:" + placement);
    }

    @Override
    public void removeNativeAd(String placement) {
        Log.d(TAG, "removeNativeAd name:" + placement);
    }

    @Override
    public void showBannerAds(String placement) {
        mBottomBannerContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeBannerAds(String placement) {
        mBottomBannerContainer.setVisibility(View.GONE);
    }

    @Override
    public boolean isShowBannerAds(String placement) {
        return mBottomBannerContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isBannerAdReady(String placement) {
        return true;
    }

    @Override
    public boolean isNativeAdReady(String placement) {
        return false;
    }

    @Override
    public boolean isShowNativeAd(String placement) {
        return false;
    }

    /**
     * Lifecycle hooks are empty; the ad units are neither paused nor released by this channel.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * Cross-promotion does nothing in this channel.
     */
    @Override
    public void showCrossPromotionAds() {
    }
}
