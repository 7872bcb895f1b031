// Stand-in for the ad SDK (com.anythink, not served by any registry): SDK set-up. Loads check here
// that init ran and that the unit id is set.
package com.anythink.core.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class ATSDK {
    private static final String TAG = "ATSDK";
    private static boolean sInited = false;

    public static void init(Context context, String appId, String appKey) {
        Log.i(TAG, "init appId=" + appId);
        sInited = true;
    }

    /**
     * Null when a load of this unit may fill; otherwise the error that the load fails with.
     */
    public static AdError checkLoad(String unitId) {
        if (!sInited) {
            return ErrorCode.getErrorCode("2002", "", "SDK not initialised");
        }
        if (TextUtils.isEmpty(unitId)) {
            return ErrorCode.getErrorCode("3001", "", "empty unit id");
        }
        return null;
    }
}
