// Stand-in for the ad SDK (com.anythink, not served by any registry): finds a splashad adapter by its
// class name.
package com.anythink.splashad.a.a;

import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;

public final class b {
    public static CustomSplashAdapter a(String className) throws Exception {
        return (CustomSplashAdapter) Class.forName(className).newInstance();
    }
}
