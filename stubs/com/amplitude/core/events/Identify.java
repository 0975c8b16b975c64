// Stand-in for the Amplitude Android SDK (com.amplitude:analytics-android, not served here; an
// analytics service): nothing is sent; tracked events are written to logcat.
// User-property operations, kept as the SDK keeps them: operation -> (property -> value).
package com.amplitude.core.events;

import java.util.LinkedHashMap;
import java.util.Map;

public class Identify {
    private final Map<String, Object> properties = new LinkedHashMap<>();

    public Map<String, Object> getProperties() {
        return properties;
    }

    public Identify set(String property, Object value) {
        return setUserProperty(IdentifyOperation.SET, property, value);
    }

    public Identify unset(String property) {
        return setUserProperty(IdentifyOperation.UNSET, property, "-");
    }

    @SuppressWarnings("unchecked")
    private synchronized Identify setUserProperty(IdentifyOperation operation, String property, Object value) {
        Object existing = properties.get(operation.getOperationType());
        Map<String, Object> operationMap;
        if (existing instanceof Map) {
            operationMap = (Map<String, Object>) existing;
        } else {
            operationMap = new LinkedHashMap<>();
            properties.put(operation.getOperationType(), operationMap);
        }
        operationMap.put(property, value);
        return this;
    }
}
