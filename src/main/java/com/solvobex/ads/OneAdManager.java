/*
 * Keeps one shared registry of ad channels, passes the activity lifecycle callbacks to each of
 * them, and chooses which ready channel should show an ad of a given type. Selection asks every
 * channel whether it has an ad of that type ready for the location, then makes a weighted random
 * pick among the ready ones. Weights come from four per-type maps filled from JSON, and a channel
 * not listed gets weight 1. Channel reports about finished ads become named messages with JSON
 * payloads passed to OneSDK.SendMessage. initContext must run before registerChannel, because
 * registration hands the stored activity to the channel's init.
 */
package com.solvobex.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.solvobex.onesdk.IOneLifeCycle;
import com.solvobex.onesdk.OneSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OneAdManager implements OneAdListener , IOneLifeCycle {
    private static String TAG = OneAdManager.class.getSimpleName();
    /**
     * Keyed by registration id, while the weight maps below are keyed by each channel's getName(),
     * so the two names must match for a configured weight to apply. HashMap iteration order is
     * unspecified, so so is the order in which channels get callbacks or are tried.
     */
    private Map<String, OneAdChannel> mAdChannels = new HashMap<String, OneAdChannel>();
    private static OneAdManager mInstance = null;

    /**
     * Interstitial weights; each weight map is replaced as a whole by its set...WeightConfig call
     * and read only through getChannelWeight.
     */
    private Map<String, Integer> mAdWeights = new HashMap<>();
    private Map<String, Integer> mBannerAdWeights = new HashMap<>();
    private Map<String, Integer> mRewardedAdWeights = new HashMap<>();
    private Map<String, Integer> mNativeAdWeights = new HashMap<>();

    private Activity mActivity;

    private OneAdManager() {

    }

    /**
     * Creates the instance on the first call; every later call returns the same object with its
     * registered channels.
     */
    public static OneAdManager getInstance() {
        if (mInstance == null) {
            mInstance = new OneAdManager();
        }
        return mInstance;
    }

    public void initContext(Activity activity) {
        mActivity = activity;
    }

    /**
     * Registering an id again replaces the earlier channel in the map, which then gets no
     * lifecycle calls and is never selected. The new channel is initialised at once with the
     * activity from initContext, which is null if initContext has not run.
     */
    public void registerChannel(String id, OneAdChannel channel) {
        mAdChannels.put(id, channel);
        channel.init(mActivity, this);
    }

    public OneAdChannel getChannel(String id) {
        return mAdChannels.get(id);
    }

    public void onCreate(Bundle savedInstanceState) {
        OneAdChannel channel;
        for (Iterator<OneAdChannel> it = mAdChannels.values().iterator(); it.hasNext(); ) {
            channel = it.next();
            channel.onCreate(savedInstanceState);
        }
    }

    public void onDestroy() {
        OneAdChannel channel;
        for (Iterator<OneAdChannel> it = mAdChannels.values().iterator(); it.hasNext(); ) {
            channel = it.next();
            channel.onDestroy();
        }
    }

    public void onStart() {
        OneAdChannel channel;
        for (Iterator<OneAdChannel> it = mAdChannels.values().iterator(); it.hasNext(); ) {
            channel = it.next();
            channel.onStart();
        }
    }

    public void onStop() {
        OneAdChannel channel;
        for (Iterator<OneAdChannel> it = mAdChannels.values().iterator(); it.hasNext(); ) {
            channel = it.next();
            channel.onStop();
        }
    }

    public void onPause() {
        OneAdChannel channel;
        for (Iterator<OneAdChannel> it = mAdChannels.values().iterator(); it.hasNext(); ) {
            channel = it.next();
            channel.onPause();
        }
    }

    public void onResume() {
        OneAdChannel channel;
        for (Iterator<OneAdChannel> it = mAdChannels.values().iterator(); it.hasNext(); ) {
            channel = it.next();
            channel.onResume();
        }
    }

    public void onNewIntent(Intent intent) {
        OneAdChannel channel;
        for (Iterator<OneAdChannel> it = mAdChannels.values().iterator(); it.hasNext(); ) {
            channel = it.next();
            channel.onNewIntent(intent);
        }
    }

    /**
     * Every channel sees the result, and true is always returned whatever the channels do with it.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        OneAdChannel channel;
        for (Iterator<OneAdChannel> it = mAdChannels.values().iterator(); it.hasNext(); ) {
            channel = it.next();
            channel.onActivityResult(requestCode, resultCode, data);
        }
        return true;
    }

    /**
     * Every channel is called even after one reports it handled the press; the result is true if
     * at least one returned true.
     */
    public boolean onBackPressed() {
        OneAdChannel channel;
        boolean ret = false;
        for (Iterator<OneAdChannel> it = mAdChannels.values().iterator(); it.hasNext(); ) {
            channel = it.next();
            if (channel.onBackPressed()) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * An unknown channel name is logged as an error and nothing is shown.
     */
    public void showCrossPromoteADByChannel(String channelName) {
        OneAdChannel adChannel = getChannel(channelName);
        if (adChannel == null) {
            Log.e(TAG, "Channel " + channelName + " does not exist!");
            return;
        }
        adChannel.showCrossPromotionAds();
    }

    /**
     * Gives a readable label used only in log lines; adType must not be null because equals is
     * called on it.
     */
    public String getAdName(String adType) {
        if (adType.equals(OneAdType.AD_TYPE_BANNER))
            return "Banners";
        else if (adType.equals(OneAdType.AD_TYPE_INTERSTITIAL))
            return "Interstitial";
        else if (adType.equals(OneAdType.AD_TYPE_NATIVE_AD))
            return "NativeAds";
        else if (adType.equals(OneAdType.AD_TYPE_REWARDED_VIDEO))
            return "RewardedVideo";
        else
            return "UnknowType:" + adType;
    }

    /**
     * Returns a ready channel chosen by weight, or null when none is ready or every ready one
     * weighs 0. With A and B ready and only A configured as 0, B is always returned.
     */
    public OneAdChannel trySelectAdChannel(String adType, String location) {
        List<OneAdChannel> loadedChannels = new ArrayList<OneAdChannel>();
        for (Iterator<OneAdChannel> it = mAdChannels.values().iterator(); it.hasNext(); ) {
            OneAdChannel channel = it.next();
            if (isAdReady(channel, adType, location)) {
                loadedChannels.add(channel);
            }
        }

        OneAdChannel retChannel = randomPickAdChannel(adType, loadedChannels);
        if (retChannel != null)
            Log.d(TAG, "trySelectLoadedAd " + getAdName(adType) + " Success Channel:" + retChannel.getName());
        else
            Log.d(TAG, "trySelectLoadedAd " + getAdName(adType) + " Not Found Any Channel");
        return retChannel;
    }

    /**
     * Rewarded video readiness ignores location, while the other three types pass it to the
     * channel; any other ad type string yields false, so no channel is ever chosen for it.
     */
    public boolean isAdReady(OneAdChannel channel, String adType, String location) {
        if (adType.equals(OneAdType.AD_TYPE_INTERSTITIAL)) {
            if (channel.isAdReady(location)) {
                return true;
            }
        } else if (adType.equals(OneAdType.AD_TYPE_REWARDED_VIDEO)) {
            if (channel.isRewardVideoReady()) {
                return true;
            }
        } else if (adType.equals(OneAdType.AD_TYPE_NATIVE_AD)) {
            if (channel.isNativeAdReady(location)) {
                return true;
            }
        } else if (adType.equals(OneAdType.AD_TYPE_BANNER)) {
            if (channel.isBannerAdReady(location)) {
                return true;
            }
        }

        return false;
    }

    // Weighted random pick among the ready channels
    private OneAdChannel randomPickAdChannel(String adType, List<OneAdChannel> loadedChannels) {
        if (loadedChannels.isEmpty())
            return null;
        int totalChannelWeight = calcTotalChannelWeight(adType, loadedChannels);
        Log.d(TAG, "totalChannelWeight:" + totalChannelWeight);
        // A total of zero means every ready channel is configured with weight 0, so none may be
        // picked.
        if (totalChannelWeight == 0)
            return null;
        // Draws a value in [0, total) and adds each weight to a running sum until the sum exceeds
        // it. With A weighing 3 and B 1 the total is 4: draws 0, 1 and 2 give A (3 > draw), and
        // draw 3 gives B (4 > 3), so A wins three times in four. A channel of weight 0 never
        // raises the sum past the draw, so it is never returned.
        int nextWeight = randomNextInt(totalChannelWeight);
        int startWeight = 0;
        OneAdChannel retChannel = null;
        for (int i = 0; i < loadedChannels.size(); i++) {
            retChannel = loadedChannels.get(i);
            if (retChannel == null)
                continue;
            startWeight += getChannelWeight(retChannel.getName(), adType);
            if (startWeight > nextWeight) {
                return retChannel;
            }
        }
        return null;
    }

    /**
     * Math.random() lies in [0, 1), so for a positive range the result is 0 to range - 1; for
     * range 4, 0.99 gives floor(3.96) = 3.
     */
    private int randomNextInt(int range) {
        return (int) Math.floor(Math.random() * range);
    }

    /**
     * Uses the same lookup as the pick loop, so the draw range matches the running sums exactly.
     */
    private int calcTotalChannelWeight(String adType, List<OneAdChannel> loadedChannels) {
        int totalWeight = 0;
        for (int i = 0; i < loadedChannels.size(); i++) {
            OneAdChannel oneAdChannel = loadedChannels.get(i);

            int channelWeight = getChannelWeight(oneAdChannel.getName(), adType);
            Log.d(TAG, getAdName(adType) + " channel weight:" + oneAdChannel.getName() + "," + channelWeight);
            totalWeight += channelWeight;
        }
        return totalWeight;
    }

    /**
     * Picks the map for the ad type and returns the channel's entry; an unconfigured channel or
     * unknown ad type gets 1, so only an explicit 0 keeps a ready channel out.
     */
    private int getChannelWeight(String channelName, String adType) {
        Log.d(TAG, "getChannelWeight:" + channelName);
        Map<String, Integer> targetWeight = null;
        if (adType.equals(OneAdType.AD_TYPE_BANNER)) {
            targetWeight = mBannerAdWeights;
        } else if (adType.equals(OneAdType.AD_TYPE_REWARDED_VIDEO)) {
            targetWeight = mRewardedAdWeights;
        } else if (adType.equals(OneAdType.AD_TYPE_INTERSTITIAL)) {
            targetWeight = mAdWeights;
        } else if (adType.equals(OneAdType.AD_TYPE_NATIVE_AD)) {
            targetWeight = mNativeAdWeights;
        }

        if (targetWeight != null && targetWeight.containsKey(channelName)) {
            Log.d(TAG, "getChannelWeight containsKey:" + channelName + ",weight:" + targetWeight.get(channelName));
            return targetWeight.get(channelName);
        }
        return 1;
    }


    public void setInterstitialAdWeightConfig(String adWeightJson) {
        setAdWEightConfig(adWeightJson, mAdWeights);
    }

    public void setRewardAdWeightConfig(String adWeightJson) {
        setAdWEightConfig(adWeightJson, mRewardedAdWeights);
    }

    public void setBannerAdWeightConfig(String adWeightJson) {
        setAdWEightConfig(adWeightJson, mBannerAdWeights);
    }

    public void setNativeAdWeightConfig(String adWeightJson) {
        setAdWEightConfig(adWeightJson, mNativeAdWeights);
    }

    /**
     * Parsing happens before clear, so malformed JSON only prints a stack trace and the old
     * weights stay. A value that cannot be read as an int throws after the clear, leaving only the
     * entries read before it. For example {"A":3,"B":1} makes A three times as likely as B for
     * that ad type.
     */
    private void setAdWEightConfig(String adWeightJson, Map<String, Integer> targetWEights) {
        try {
            JSONObject jsonAdWeightObject = new JSONObject(adWeightJson);
            targetWEights.clear();

            Iterator<String> it = jsonAdWeightObject.keys();
            while (it.hasNext()) {
                String channelName = it.next();
                int weight = jsonAdWeightObject.getInt(channelName);
                targetWEights.put(channelName, weight);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInterstitialAdFinished(String channelName) {
        // The payload is a JSON object holding only the channel name.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channelName", channelName);
            OneSDK.SendMessage("onInterstitialAdFinished", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoAdBegin() {
        // Begin and end messages carry no data, only the empty string.
        OneSDK.SendMessage("onShowVideoAdBegin", "");
    }

    @Override
    public void onVideoAdEnd() {
        OneSDK.SendMessage("onShowVideoAdEnd", "");
    }

    @Override
    public void onVideoAdFinished(String channelName, String rewardKey, boolean completed) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channelName", channelName);
            jsonObject.put("rewardKey", rewardKey);
            // The flag is inverted: a completed video is sent as isSkipped false, an incomplete
            // one as isSkipped true.
            jsonObject.put("isSkipped", !completed);
            OneSDK.SendMessage("onVideoAdFinished", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
