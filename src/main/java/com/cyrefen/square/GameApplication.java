/*
 * Initializes the Umeng SDK for a phone device type once, when the application process starts.
 */
package com.cyrefen.square;

import android.support.multidex.MultiDexApplication;

import com.umeng.commonsdk.UMConfigure;

public class GameApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
