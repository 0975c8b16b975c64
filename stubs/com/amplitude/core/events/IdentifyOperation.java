// Stand-in for the Amplitude Android SDK (com.amplitude:analytics-android, not served here; an
// analytics service): nothing is sent; tracked events are written to logcat.
package com.amplitude.core.events;

public enum IdentifyOperation {
    SET("$set"),
    UNSET("$unset");

    private final String operationType;

    IdentifyOperation(String operationType) {
        this.operationType = operationType;
    }

    public String getOperationType() {
        return operationType;
    }
}
