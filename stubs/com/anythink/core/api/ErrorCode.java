// Stand-in for the ad SDK (com.anythink, not served by any registry): builds AdErrors.
package com.anythink.core.api;

public class ErrorCode {
    public static AdError getErrorCode(String code, String platformCode, String platformMsg) {
        return new AdError(code, platformCode, platformMsg);
    }
}
