// Stand-in for the Umeng analytics SDK (com.umeng, not served by any registry):
// common set-up; the call is logged.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    /**
     * Logs only; Umeng initialises here.
     */
    public static void init(Context context, int deviceType, String pushSecret) {
        Log.i("Umeng", "UMConfigure.init deviceType=" + deviceType);
    }
}
