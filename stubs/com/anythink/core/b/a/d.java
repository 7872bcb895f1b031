// Stand-in for the ad SDK (com.anythink, not served by any registry): its task runner, which posts each task
// to the main looper.
package com.anythink.core.b.a;

import android.os.Handler;
import android.os.Looper;

public class d {
    private static d sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static d a() {
        if (sInstance == null) {
            sInstance = new d();
        }
        return sInstance;
    }

    public void a(Runnable task) {
        mHandler.post(task);
    }
}
