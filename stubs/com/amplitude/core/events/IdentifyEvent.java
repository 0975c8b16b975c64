// Stand-in for the Amplitude Android SDK (com.amplitude:analytics-android, not served here; an
// analytics service): nothing is sent; tracked events are written to logcat.
// The event that carries an Identify's user-property operations.
package com.amplitude.core.events;

public class IdentifyEvent extends BaseEvent {
    public IdentifyEvent() {
        setEventType("$identify");
    }
}
