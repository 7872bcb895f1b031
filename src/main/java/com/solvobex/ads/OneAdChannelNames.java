/*
 * Channel name constants, used as keys when registering and looking up ad channels.
 */
package com.solvobex.ads;

public class OneAdChannelNames {
    public static final String AD_CHANNEL_TORVANIX = "torvanix";
}
