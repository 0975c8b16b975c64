/*
 * Holds one process-wide AtomicInteger that starts at zero.
 */
package com.renvivel.common.utility;

import java.util.concurrent.atomic.AtomicInteger;

public final class CounterHolder {
    public static final AtomicInteger counter = new AtomicInteger(0);
}
