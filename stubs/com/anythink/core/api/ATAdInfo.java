// Stand-in for the ad SDK (com.anythink, not served by any registry): the info of a shown ad.
package com.anythink.core.api;

public class ATAdInfo {
    private final String mUnitId;

    public ATAdInfo(String unitId) {
        mUnitId = unitId;
    }

    @Override
    public String toString() {
        return "ATAdInfo{" + mUnitId + "}";
    }
}
