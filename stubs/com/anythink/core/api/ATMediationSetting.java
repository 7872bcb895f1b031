// Stand-in for the ad SDK (com.anythink, not served by any registry): a network's mediation setting.
package com.anythink.core.api;

public interface ATMediationSetting {
}
