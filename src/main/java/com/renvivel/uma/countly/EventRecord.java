/*
 * Holds one event's values immutably. toJson writes them under the stored keys, with "tz" for
 * timezone, and fromJson reads those keys back, so a row written by toJson comes back with the
 * same values.
 */
package com.renvivel.uma.countly;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One custom event as it is stored in EVENT_TABLE and sent in a request's events list.
 */
public final class EventRecord {
    public final String key;
    public final Map segmentation;
    public final int count;
    public final double sum;
    public final int timestamp;
    public final int timezone;

    public EventRecord(String key, Map segmentation, int count, double sum, int timestamp, int timezone) {
        this.key = key;
        this.segmentation = segmentation;
        this.count = count;
        this.sum = sum;
        this.timestamp = timestamp;
        this.timezone = timezone;
    }

    public JSONObject toJson() {
        final JSONObject json = new JSONObject();
        try {
            json.put("key", key);
            json.put("count", count);
            json.put("sum", sum);
            json.put("timestamp", timestamp);
            json.put("tz", timezone);
            // A null map leaves "segmentation" out of the JSON entirely, and fromJson then gives a
            // null map again.
            if (segmentation != null) {
                json.put("segmentation", new JSONObject(segmentation));
            }
        } catch (JSONException ignored) {
            // keys are non-null and values finite, so put does not throw
        }
        return json;
    }

    /**
     * Only "key" is required: getString throws JSONException when it is absent, and
     * CountlyStore.loadEvents catches that and drops the row. For example, {"key":"open"} yields
     * count 1, sum 0.0, timestamp 0, timezone 0 and a null segmentation.
     */
    public static EventRecord fromJson(JSONObject json) throws JSONException {
        final JSONObject segmentation = json.optJSONObject("segmentation");
        Map map = null;
        if (segmentation != null) {
            map = new java.util.HashMap<String, Object>();
            // Values are kept as the objects JSONObject.get returns (a String, a number, a nested
            // JSONObject and so on) and are not turned back into strings.
            for (java.util.Iterator<String> keys = segmentation.keys(); keys.hasNext(); ) {
                final String k = keys.next();
                map.put(k, segmentation.get(k));
            }
        }
        return new EventRecord(json.getString("key"), map, json.optInt("count", 1), json.optDouble("sum", 0),
                json.optInt("timestamp"), json.optInt("tz"));
    }
}
