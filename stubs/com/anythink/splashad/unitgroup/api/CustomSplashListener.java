// Stand-in for the ad SDK (com.anythink, not served by any registry): hears a splash adapter.
package com.anythink.splashad.unitgroup.api;

import com.anythink.core.api.AdError;

public interface CustomSplashListener {
    void onSplashAdFailed(CustomSplashAdapter adapter, AdError error);
}
