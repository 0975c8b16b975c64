package com.renvivel.perfectlib.ph.template;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;

public final class AttributeCopier implements androidx.media3.common.util.ListenerSet.Event<Object> {
    /**
     * The constructor ignores its arguments.
     */
    public AttributeCopier(androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime event, Object payload, int index) {
    }

    /**
     * Copies one attribute of the element into the JSON object and returns the value of another attribute.
     */
    public static String copyAttribute(Element element, String attrName, JSONObject json, String key, String defaultVal) throws JSONException {
        // put replaces any existing value under key. It throws JSONException for a null key,
        // before the second attribute is read.
        json.put(key, element.getAttribute(attrName));
        return element.getAttribute(defaultVal);
    }

    @Override
    public void invoke(Object listener) {
        ((androidx.media3.exoplayer.analytics.AnalyticsListener) listener).getClass();
    }
}
