/*
 * Checks two things about the analytics helper. First, once initialised from an SdkConfig with a
 * Countly key and domain, it stores a sent event in the Countly event database. Second, the
 * periodic flush task queues a request carrying the running session's duration. SdkConfig.config
 * is static, so tests replace it and the saved value is restored after each test.
 */
package com.renvivel.perfectlib.ymk.clflurry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvivel.perfectlib.ymk.SdkConfig;
import com.renvivel.uma.countly.CountlyDatabase;
import com.renvivel.uma.countly.CountlyManager;
import com.renvivel.uma.countly.CountlySession;
import com.renvivel.uma.countly.CountlyStore;
import com.renvivel.uma.countly.CountlyTracker;
import com.renvivel.uma.countly.PeriodicFlushTask;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClflurryHelperTest {

    /**
     * Captured when the test instance is constructed, before any test replaces the config.
     */
    private final SdkConfig.Config saved = SdkConfig.config;

    @After
    public void restoreConfig() {
        SdkConfig.config = saved;
    }

    @Test
    public void anEventSentAfterInitIsStoredByTheCountlyClient() throws Exception {
        // No server is reached: the event stays in the client's store until 100 are queued.
        SdkConfig.config = new SdkConfig.Config(new JSONObject()
                .put("COUNTLY_ID", "app-key").put("COUNTLY_DOMAIN", "http://127.0.0.1:9"));
        // Init finishes in the background, and the event is sent before the test waits on
        // getInitFuture.
        ClflurryHelper.init(RuntimeEnvironment.getApplication());

        new MCSDKActivationEvent().send();

        ClflurryHelper.getInitFuture().get();
        assertEquals(false, ClflurryHelper.isDisabled());
        long rows = 0;
        // Polls up to 600 times at 50 ms each, about 30 seconds, until the tracker has a session
        // and its event table holds a row.
        for (int i = 0; i < 600 && rows == 0; i++) {
            Thread.sleep(50);
            CountlyTracker tracker = CountlyTracker.InstanceHolder.instance;
            rows = tracker.session == null ? 0 : tracker.session.store.getEventDatabase().rowCount("EVENT_TABLE");
        }
        // Exactly one row, so the single send was stored once.
        assertEquals(1L, rows);
    }

    @Test
    public void theDailyTaskReportsTheDurationOfARunningSession() throws Exception {
        // One screen started ten seconds ago and no event stored.
        CountlyStore store = new CountlyStore(new CountlyDatabase(RuntimeEnvironment.getApplication(), "daily"));
        CountlyTracker tracker = new CountlyTracker();
        tracker.manager = new CountlyManager();
        tracker.manager.context = RuntimeEnvironment.getApplication();
        tracker.manager.store = store;
        tracker.session = new CountlySession(store);
        // One open activity and a last tick ten seconds earlier make the task count ten seconds of
        // session time.
        tracker.activityCount = 1;
        tracker.lastTick = System.nanoTime() - TimeUnit.SECONDS.toNanos(10);
        PeriodicFlushTask task = new PeriodicFlushTask();
        task.tracker = tracker;

        task.run();
        // Waits for an empty task on the command executor, so work that run queued there is
        // handled before the store is read.
        CountlyTracker.commandExecutor.submit(() -> { }).get();

        String[] request = store.peekConnection();
        // Whole seconds: a ten-second nanoTime gap appears as session_duration=10 in the second
        // element of the peeked request.
        assertTrue(request != null && request[1].contains("&session_duration=10"));
    }
}
