// Stand-in for the Amplitude Android SDK (com.amplitude:analytics-android, not served here; an
// analytics service): nothing is sent; tracked events are written to logcat.
package com.amplitude.android;

import android.util.Log;
import com.amplitude.core.events.BaseEvent;

public class Amplitude {
    private static final String TAG = "Amplitude";
    private final Configuration configuration;

    public Amplitude(Configuration configuration) {
        this.configuration = configuration;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public Amplitude track(BaseEvent event) {
        Log.i(TAG, "track " + event.getEventType() + " " + event.getEventProperties() + " user properties " + event.getUserProperties());
        return this;
    }

    public void flush() {
    }
}
