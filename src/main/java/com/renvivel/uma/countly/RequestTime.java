package com.renvivel.uma.countly;

import java.util.TimeZone;

/**
 * The time a request or event is made, with the device's time zone offset at that time.
 */
public final class RequestTime {
    public final long millis = System.currentTimeMillis();

    /** The offset from UTC in minutes, e.g. 480 for UTC+8. */
    public int timezone() {
        return TimeZone.getDefault().getOffset(millis) / 60000;
    }
}
