// Stand-in for the TalkingData game analytics SDK (com.tendcloud.tenddata, not served by any registry):
// SDK set-up and events; each call is logged.
package com.tendcloud.tenddata;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.Map;

public class TalkingDataGA {
    static final String TAG = "TalkingData";

    public static void init(Context context, String appId, String channelId) {
        Log.i(TAG, "init appId=" + appId + " channel=" + channelId);
    }

    public static void onEvent(String eventId, Map<String, ?> eventData) {
        Log.i(TAG, "onEvent " + eventId + " " + eventData);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
