// Stand-in for the Umeng analytics SDK (com.umeng, not served by any registry):
// session resume and pause; each call is logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    /**
     * Only logs; Umeng records sessions.
     */
    public static void onResume(Context context) {
        Log.i("Umeng", "MobclickAgent.onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i("Umeng", "MobclickAgent.onPause " + context.getClass().getSimpleName());
    }
}
