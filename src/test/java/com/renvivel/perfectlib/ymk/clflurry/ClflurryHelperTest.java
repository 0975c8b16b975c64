package com.renvivel.perfectlib.ymk.clflurry;

import static org.junit.Assert.assertEquals;

import com.renvivel.perfectlib.ymk.SdkConfig;
import com.renvivel.uma.countly.CountlyTracker;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClflurryHelperTest {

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
        ClflurryHelper.init(RuntimeEnvironment.getApplication());

        new MCSDKActivationEvent().send();

        ClflurryHelper.getInitFuture().get();
        assertEquals(false, ClflurryHelper.isDisabled());
        long rows = 0;
        for (int i = 0; i < 600 && rows == 0; i++) {
            Thread.sleep(50);
            CountlyTracker tracker = CountlyTracker.InstanceHolder.instance;
            rows = tracker.session == null ? 0 : tracker.session.store.getEventDatabase().rowCount("EVENT_TABLE");
        }
        assertEquals(1L, rows);
    }
}
