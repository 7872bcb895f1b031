package com.anythink.splashad.a.a;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATMediationSetting;
import com.anythink.core.api.AdError;
import com.anythink.core.api.ErrorCode;
import com.anythink.core.c.c;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.anythink.splashad.unitgroup.api.CustomSplashListener;

import java.util.HashMap;

public final class a {
    private a() {
    }

    /**
     * Returns null when the lookup throws, so callers must check for null before using the
     * adapter.
     */
    private static CustomSplashAdapter a(c.b placementStrategy) {
        try {
            return b.a(placementStrategy.f);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adapter failures never reach the caller. Anything the adapter throws while loading becomes
     * an AdError with code "2006" and the message, delivered through onSplashAdFailed.
     */
    public static void a(final Activity activity, final ViewGroup container, final View skipView, final CustomSplashAdapter adapter,
                         final HashMap<String, Object> localMap, final ATMediationSetting mediationSetting, final CustomSplashListener customSplashListener) {
        // Loads through the adapter inside the posted task; any failure is reported to the listener.
        com.anythink.core.b.a.d.a().a(new Runnable() {
            @Override
            public void run() {
                try {
                    adapter.loadSplashAd(activity, container, skipView, localMap, mediationSetting, customSplashListener);
                } catch (Throwable e) {
                    e.printStackTrace();
                    // Catching Throwable means Errors as well as exceptions are reported, so a
                    // crashing splash adapter still ends in a failure callback.
                    AdError error = ErrorCode.getErrorCode("2006", "", e.getMessage());
                    customSplashListener.onSplashAdFailed(adapter, error);
                }
            }
        });
    }
}
