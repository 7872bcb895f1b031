/*
 * Robolectric tests of the download notification class a. Each instance is an anonymous subclass
 * that overrides its two-argument a(ph, boolean) to record refreshes as "status:hasModel:flag"
 * strings. The tests check which calls add entries, and which notifications reach the dispatcher's
 * "DownloadNotification" log.
 */
package com.ss.android.socialbase.downloader.notification;

import static org.junit.Assert.assertEquals;

import android.app.Notification;

import com.bytedance.bdtracker.ph;
import com.bytedance.bdtracker.ps;
import com.cyrefen.square.AppLogs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadNotificationTest {
    private final List<String> mRefreshes = new ArrayList<>();

    private a notification(int id, String title) {
        return new a(id, title) {
            @Override
            protected void a(ph downloadModel, boolean fromBindService) {
                // The status comes from e(); the model only matters as null or not null.
                mRefreshes.add(e() + ":" + (downloadModel != null) + ":" + fromBindService);
            }
        };
    }

    @Test
    public void stateAndRefreshRules() {
        a state = notification(0, "pending");
        state.a(new ps(17, "game.apk"));
        assertEquals(17, state.a());
        assertEquals("game.apk", state.d());

        state.a(1, new ph(), true);
        // The test expects a repeat of the same status to add no entry.
        state.a(1, new ph(), false);
        state.a(2, new ph(), false);
        assertEquals(List.of("1:true:true", "2:true:false"), mRefreshes);

        // a progress update always refreshes, with status 4 and no model
        state.a(100, 400);
        state.a(200, 400);
        assertEquals(200, state.b());
        assertEquals(400, state.c());
        assertEquals(List.of("1:true:true", "2:true:false", "4:false:false", "4:false:false"), mRefreshes);
    }

    @Test
    public void onlyANonZeroIdIsHandedOn() {
        Notification shown = new Notification();
        notification(0, "no id").a(shown);
        // The cast picks the Notification overload of a over the ps one.
        notification(5, "game.apk").a((Notification) null);
        a withId = notification(5, "game.apk");
        withId.a(3, null, false);
        withId.a(shown);
        // One line is expected: the one with id 5 and a notification. Status 3 is the value set by
        // a(3, null, false).
        assertEquals(List.of("notify id=5 status=3 " + shown), AppLogs.of("DownloadNotification"));
    }
}
