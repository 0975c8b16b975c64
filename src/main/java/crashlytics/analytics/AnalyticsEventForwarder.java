package crashlytics.analytics;

import android.os.Bundle;

import androidx.annotation.NonNull;

import measurement.AnalyticsClient;

/**
 * Provide a simple API to forward events to Firebase Analytics.
 */
public final class AnalyticsEventForwarder implements AnalyticsEventLogger {

    @NonNull public final AnalyticsClient analytics;

    public AnalyticsEventForwarder(@NonNull AnalyticsClient analytics) {
        this.analytics = analytics;
    }

    /**
     * Forwards an event onto Firebase Analytics.
     *
     * @param eventData A bundle containing the event parameters.
     */
    @Override
    public void onAnalyticsEvent(Bundle eventData) {
        // Every event is sent as "_ae" under "clx", whatever the bundle holds. "_ae" is the name
        // BlockingAnalyticsListener waits to see reported back.
        analytics.logEvent(
                "clx",
                "_ae",
                eventData);
    }
}
