/*
 * An analytics event with a name, a version, a count fixed at 1 and a string map of parameters.
 * Subclasses start a map from newBasicParams, which holds the version under "ver", add their own
 * keys and pass it to setParams, which drops entries whose value is null. send then hands the
 * whole event to ClflurryHelper.recordEvent.
 */
package com.renvivel.perfectlib.ymk.clflurry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;

public class BaseEvent
{
    protected static final String PARAM_NAME_OPERATION = "operation";
    protected static final String PARAM_NAME_VERSION = "ver";
    protected Map<String, String> mParams;
    private final String name;
    private final String version;
    private final int count;

    /**
     * @deprecated use {@link #BaseEvent(String, String)} instead.
     */
    @Deprecated
    public BaseEvent(final String reportName) {
        this(reportName, null);
    }

    public final Map<String, String> newBasicParams() {
        final Map<String, String> params = new HashMap<>();
        // Throws NullPointerException when the event was built with the one-argument constructor,
        // since that constructor leaves version null.
        params.put(PARAM_NAME_VERSION, Objects.requireNonNull(version, "mVersion can't be null"));
        return params;
    }

    public BaseEvent(final String reportName, final String version) {
        this.name = reportName;
        this.version = version;
        // Both constructors set count to 1 and the field is final, so getCount always returns 1.
        this.count = 1;
    }

    public final Map<String, String> newBasicParams(final String operation) {
        final Map<String, String> params = newBasicParams();
        params.put(PARAM_NAME_OPERATION, operation);
        return params;
    }

    public static String getOnOff(final boolean onOff) {
        return (onOff ? "on" : "off");
    }

    public static String getYesOrNo(final boolean yesOrNo) {
        return (yesOrNo ? "yes" : "no");
    }

    public int getCount() {
        return count;
    }

    public String getNameWithPrefix() {
        return name;
    }

    public Map<String, String> getParams() {
        // Null until setParams is given a map with at least one non-null value.
        return mParams;
    }

    public final void send() {
        ClflurryHelper.recordEvent(this);
    }

    public void setParams(Map<String, String> params) {
        if (params == null) {
            return;
        }

        // Keys are collected first and removed after the loop, because removing from the map while
        // iterating its entry set would throw ConcurrentModificationException. The caller's map is
        // changed in place.
        final Iterator<Entry<String, String>> iterator = params.entrySet().iterator();
        final ArrayList<String> keysToRemove = new ArrayList<>();
        while (iterator.hasNext()) {
            final Entry<String, String> entry = iterator.next();
            final String key = entry.getKey();
            final String value = entry.getValue();
            if (value == null) {
                keysToRemove.add(key);
            }
        }

        for (String key : keysToRemove) {
            params.remove(key);
        }

        if (params.isEmpty()) {
            // For example {ver=1, size=null} keeps only ver, while {size=null} becomes empty and
            // is stored as null.
            params = null;
        }

        this.mParams = params;
    }
}
