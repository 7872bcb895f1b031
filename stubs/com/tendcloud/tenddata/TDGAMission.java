// Stand-in for the TalkingData game analytics SDK (com.tendcloud.tenddata, not served by any registry):
// missions; each call is logged.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAMission {
    public static void onBegin(String missionId) {
        Log.i(TalkingDataGA.TAG, "mission onBegin " + missionId);
    }

    public static void onCompleted(String missionId) {
        Log.i(TalkingDataGA.TAG, "mission onCompleted " + missionId);
    }

    public static void onFailed(String missionId, String cause) {
        Log.i(TalkingDataGA.TAG, "mission onFailed " + missionId + " " + cause);
    }
}
