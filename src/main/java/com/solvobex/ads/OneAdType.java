/*
 * Ad type strings that the ad manager's selection and readiness checks take as their adType
 * argument.
 */
package com.solvobex.ads;

public class OneAdType {
    public static final String AD_TYPE_BANNER = "banner";
    public static final String AD_TYPE_INTERSTITIAL = "interstitial";
    public static final String AD_TYPE_NATIVE_AD = "native";
    public static final String AD_TYPE_REWARDED_VIDEO = "rewarded_video";
}
