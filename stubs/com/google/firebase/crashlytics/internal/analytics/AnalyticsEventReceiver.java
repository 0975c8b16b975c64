// Stand-in for Crashlytics' analytics event receiver (firebase-crashlytics is not in the build).
package com.google.firebase.crashlytics.internal.analytics;

import android.os.Bundle;

public interface AnalyticsEventReceiver {
    void onEvent(String name, Bundle params);
}
