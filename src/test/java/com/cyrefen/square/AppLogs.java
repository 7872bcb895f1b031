package com.cyrefen.square;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages that the app logged under one tag in this test.
 */
public final class AppLogs {
    public static List<String> of(String tag) {
        List<String> messages = new ArrayList<>();
        // Robolectric keeps this test's log, so this returns everything logged under the tag so
        // far, in logging order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
