// Stand-in for the ad SDK (com.anythink, not served by any registry): placement settings; b is one unit
// group's strategy, f its adapter's class name.
package com.anythink.core.c;

public class c {
    public static class b {
        public String f;
    }
}
