package com.solvobex.ads;

/**
 * Ad events that a channel reports; OneAdManager passes them on to the game.
 */
public interface OneAdListener {
    public void onInterstitialAdFinished(String channelName);

    public void onVideoAdBegin();

    public void onVideoAdEnd();

    /**
     * OneAdManager passes completed false to the game as isSkipped true.
     */
    public void onVideoAdFinished(String channelName, String rewardKey, boolean completed);
}
