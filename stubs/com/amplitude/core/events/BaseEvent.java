// Stand-in for the Amplitude Android SDK (com.amplitude:analytics-android, not served here; an
// analytics service): nothing is sent; tracked events are written to logcat.
package com.amplitude.core.events;

import java.util.Map;

public class BaseEvent {
    private String eventType;
    private Map<String, Object> eventProperties;
    private Map<String, Object> userProperties;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public Map<String, Object> getEventProperties() {
        return eventProperties;
    }

    public void setEventProperties(Map<String, Object> eventProperties) {
        this.eventProperties = eventProperties;
    }

    public Map<String, Object> getUserProperties() {
        return userProperties;
    }

    public void setUserProperties(Map<String, Object> userProperties) {
        this.userProperties = userProperties;
    }
}
