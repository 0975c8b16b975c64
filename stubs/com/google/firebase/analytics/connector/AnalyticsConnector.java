// Stand-in for Firebase Analytics' connector interface (firebase-analytics is not served; see
// FirebaseAnalytics here): other Firebase SDKs register a listener for one origin's events with it.
package com.google.firebase.analytics.connector;

import android.os.Bundle;

public interface AnalyticsConnector {
    AnalyticsConnectorHandle registerAnalyticsConnectorListener(String origin, AnalyticsConnectorListener listener);

    void logEvent(String origin, String name, Bundle params);

    interface AnalyticsConnectorHandle {
    }

    interface AnalyticsConnectorListener {
        void onMessageTriggered(int id, Bundle extras);
    }
}
