/*
 * Checks that the always-network cache strategy maps a successful network reply through the cache
 * updater and passes a network error on unchanged, without calling the updater.
 */
package com.renvivel.common.utility;

import static org.junit.Assert.assertEquals;

import io.reactivex.Single;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheStrategiesTest {

    @Test
    public void alwaysNetworkPassesTheResponseThroughTheUpdaterAndSkipsItOnANetworkError() {
        AtomicInteger updates = new AtomicInteger();
        CacheStrategies.CacheUpdater<Integer, String> updater = response -> {
            updates.incrementAndGet();
            return response.length();
        };

        // The reply "reply" has 5 characters, so the updater's length result is 5.
        assertEquals(Integer.valueOf(5),
                CacheStrategies.Strategy.ALWAYS_NETWORK.execute(updater, Single.just("reply")).blockingGet());

        IOException offline = new IOException("offline");
        Throwable error = CacheStrategies.Strategy.ALWAYS_NETWORK
                .execute(updater, Single.<String>error(offline)).materialize().blockingGet().getError();
        assertEquals(offline, error);
        // The count is one: the successful reply ran the updater and the failed one did not.
        assertEquals(1, updates.get());
    }
}
