package com.renvivel.common.concurrent;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory that appends an increasing index to the name prefix.
 */
public final class PrefixedThreadFactory extends NamedThreadFactory {
    public final AtomicInteger counter;
    public final String prefix;

    public PrefixedThreadFactory(String prefix) {
        this.prefix = prefix;
        this.counter = new AtomicInteger();
    }

    @Override
    public final String getName() {
        // getAndIncrement is atomic, so concurrent calls get distinct names starting at prefix +
        // "0". Past Integer.MAX_VALUE the suffix wraps negative.
        return this.prefix + this.counter.getAndIncrement();
    }
}
