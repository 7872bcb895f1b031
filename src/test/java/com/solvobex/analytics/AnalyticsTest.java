/*
 * Robolectric tests that start UnityPlayerActivity before each test and check how
 * OneAnalyticsManager hands calls on to its backends. The first test registers two proxy recorders
 * and compares the calls they receive. The others read what the SDKs produced: Bugly's crash
 * database and user data, and the lines AppLogs collected under the TalkingData and Facebook
 * app-events tags. Because the manager comes from getInstance and the SDK state persists between
 * tests, checks count from a starting value rather than from zero.
 */
package com.solvobex.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.cyrefen.square.AppLogs;
import com.cyrefen.square.R;
import com.cyrefen.square.UnityPlayerActivity;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private ActivityController<UnityPlayerActivity> mController;
    private OneAnalyticsManager mManager;

    @Before
    public void setUp() {
        // setup() drives the activity through create, start and resume, so whatever it does on
        // start-up has run before each test.
        mController = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        mManager = OneAnalyticsManager.getInstance();
    }

    @After
    public void tearDown() {
        mController.destroy();
    }

    /**
     * Records each call as the method name plus its argument list, for example
     * setTrackValue("vip", "2") as "setTrackValue[vip, 2]" and trackLogin() as "trackLogin";
     * List.of throws if any argument is null.
     */
    private IOneAnalytics recorder(final List<String> calls) {
        return (IOneAnalytics) Proxy.newProxyInstance(IOneAnalytics.class.getClassLoader(),
                new Class<?>[]{IOneAnalytics.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : List.of(args)));
                    // A null result from a method returning primitive boolean would throw on
                    // unboxing, so those calls return false.
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
    }

    /**
     * Rows in Bugly's crash store, waiting up to 10 s for at least the given count. Bugly keeps the
     * database it opened at its first init, in an earlier test's data folder, so it is found among
     * the open databases.
     */
    private static long crashRecords(long atLeast) throws Exception {
        // getActiveDatabases is not public, so it is reached by reflection.
        Method active = SQLiteDatabase.class.getDeclaredMethod("getActiveDatabases");
        active.setAccessible(true);
        // If no Bugly database is open, rows stays -1 and the loop runs all 200 rounds.
        long rows = -1;
        for (int i = 0; i < 200 && rows < atLeast; i++) {
            // The first pass is not delayed; after that, 199 waits of 50 ms give the roughly 10 s
            // limit.
            Thread.sleep(i == 0 ? 0 : 50);
            for (Object db : (List<?>) active.invoke(null)) {
                if (((SQLiteDatabase) db).getPath().endsWith("bugly_db_")) {
                    // Counts the rows in table t_cr; if several open paths match, the last one
                    // wins.
                    rows = DatabaseUtils.queryNumEntries((SQLiteDatabase) db, "t_cr");
                }
            }
        }
        return rows;
    }

    @Test
    public void callsFanOutToEachBackendUntilDestroy() {
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        mManager.registerAnalystics(recorder(first));
        mManager.registerAnalystics(recorder(second));
        mManager.trackLogin();
        mManager.setTrackValue("vip", "2");
        // Both recorders must see the same calls in the same order.
        assertEquals(List.of("trackLogin", "setTrackValue[vip, 2]"), first);
        assertEquals(first, second);

        mManager.onDestroy();
        // onDestroy is passed on to the backends as the third call.
        assertEquals("onDestroy", first.get(2));
        OneAnalyticsManager next = OneAnalyticsManager.getInstance();
        assertNotSame(mManager, next);
        // A fresh instance must no longer reach the old recorders, so the size stays at 3.
        next.trackLogin();
        assertEquals(3, first.size());
    }

    @Test
    public void buglyReportsErrorsAndUserData() throws Exception {
        assertEquals(mController.get().getString(R.string.bugly_id), CrashReport.getAppID());
        // Starts from the current count because the database outlives earlier tests.
        long before = crashRecords(0);
        mManager.trackError("level 3 failed to load");
        // Waiting for before + 1 and then requiring exactly that value shows each error adds one
        // row, not more.
        assertEquals(before + 1, crashRecords(before + 1));
        mManager.trackJSError("undefined is not a function", "game.js", "at game.js:12");
        assertEquals(before + 2, crashRecords(before + 2));

        mManager.setTrackValue("vip", "2");
        // The key-value pair is also stored as Bugly user data under the same key.
        assertEquals("2", CrashReport.getUserData(mController.get(), "vip"));
    }

    @Test
    public void talkingDataGetsEachGameEvent() {
        // Only lines logged after this index belong to this test.
        int start = AppLogs.of("TalkingData").size();
        mManager.trackEvent("open_shop", Map.of("tab", "gems"));
        mManager.trackPurchase(5, "gems", "gem_pack", "order-1");
        mManager.addVirtualCurrency("gold", 50);
        mManager.consumeVirtualCurrency("sword", 1, 30);
        mManager.consumeItem("potion", 2);
        mManager.trackChargeRequest("order-1", "gem_pack", 0.99, "USD", 100, "GooglePlay");
        mManager.trackChargeSuccess("order-1");
        mManager.missionBegan("m1");
        mManager.missionCompleted("m1");
        mManager.missionFailed("m2", "timeout");
        mManager.setPlayerLevel(7);

        List<String> logs = AppLogs.of("TalkingData");
        List<String> events = logs.subList(start, logs.size());
        assertEquals("onEvent open_shop {tab=gems}", events.get(0));
        // HashMap string order is not fixed, so the purchase fields are checked with contains
        // instead of equality.
        assertTrue(events.get(1), events.get(1).startsWith("onEvent purchase {"));
        assertTrue(events.get(1).contains("amount=5") && events.get(1).contains("itemId=gem_pack")
                && !events.get(1).contains("order-1"));
        // The int amounts appear as doubles, for example 50 as "50.0". consumeVirtualCurrency is
        // logged as an item purchase. setPlayerLevel sets a null account and then its level.
        assertEquals(List.of("currency onReward 50.0 gold", "item onPurchase sword x1 for 30.0", "item onUse potion x2",
                "onChargeRequest order-1 gem_pack 0.99 USD 100.0 GooglePlay", "onChargeSuccess order-1",
                "mission onBegin m1", "mission onCompleted m1", "mission onFailed m2 timeout",
                "setAccount null", "setLevel null 7"), events.subList(2, events.size()));
    }

    @Test
    public void facebookLogsEventsWithStringParameters() {
        // Debug mode and APP_EVENTS logging make the SDK log each created event under the
        // FacebookSDK.AppEvents tag.
        FacebookSdk.setApplicationId("1234567890");
        FacebookSdk.setClientToken("client-token");
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        FacebookSdk.sdkInitialize(mController.get().getApplicationContext());
        // The backend is built directly, not through the manager.
        OneFacebookAnalytics facebook = new OneFacebookAnalytics();
        facebook.initAppInfo(mController.get(), "1234567890", "");
        facebook.trackEvent("level_up", Map.of("level", "3"));

        // The event's JSON must carry its name and the parameter as the string "3".
        assertTrue(AppLogs.of("FacebookSDK.AppEvents").stream().anyMatch(m ->
                m.startsWith("Created app event") && m.contains("\"_eventName\":\"level_up\"") && m.contains("\"level\":\"3\"")));
    }
}
