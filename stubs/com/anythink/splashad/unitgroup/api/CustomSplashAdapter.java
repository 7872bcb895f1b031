// Stand-in for the ad SDK (com.anythink, not served by any registry): a network adapter for splash ads.
package com.anythink.splashad.unitgroup.api;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATMediationSetting;

import java.util.HashMap;

public abstract class CustomSplashAdapter {
    public abstract void loadSplashAd(Activity activity, ViewGroup container, View skipView, HashMap<String, Object> localMap,
                                      ATMediationSetting mediationSetting, CustomSplashListener listener);
}
