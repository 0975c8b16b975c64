// Stand-in for Crashlytics' logger that logs an event and then waits (up to its timeout) for the
// event to come back through the analytics listener (no firebase-crashlytics here).
package com.google.firebase.crashlytics.internal.analytics;

import android.os.Bundle;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class BlockingAnalyticsEventLogger implements AnalyticsEventLogger, AnalyticsEventReceiver {
    /**
     * Fixed here, while Crashlytics' logger takes its wait as a constructor argument; with
     * MILLISECONDS the wait is always 500 ms.
     */
    private static final int TIMEOUT = 500;

    private final CrashlyticsOriginAnalyticsEventLogger baseAnalyticsEventLogger;
    private final TimeUnit timeUnit;
    private final Object latchLock = new Object();
    private CountDownLatch eventLatch;

    public BlockingAnalyticsEventLogger(CrashlyticsOriginAnalyticsEventLogger baseAnalyticsEventLogger, TimeUnit timeUnit) {
        this.baseAnalyticsEventLogger = baseAnalyticsEventLogger;
        this.timeUnit = timeUnit;
    }

    @Override
    public void logEvent(String name, Bundle params) {
        synchronized (latchLock) {
            eventLatch = new CountDownLatch(1);
            baseAnalyticsEventLogger.logEvent(name, params);
            try {
                eventLatch.await(TIMEOUT, timeUnit);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            eventLatch = null;
        }
    }

    @Override
    public void onEvent(String name, Bundle params) {
        CountDownLatch latch = eventLatch;
        if (latch != null && "_ae".equals(name)) {
            latch.countDown();
        }
    }
}
