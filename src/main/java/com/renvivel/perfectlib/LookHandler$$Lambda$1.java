/*
 * Wraps LookHandler.queryServerUpdate as a stateless Callable. One instance is built when the
 * class loads and shared, so getInstance never allocates.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class LookHandler$$Lambda$1 implements Callable {
    private static final LookHandler$$Lambda$1 instance = new LookHandler$$Lambda$1();

    private LookHandler$$Lambda$1() {
    }

    public static Callable getInstance() {
        return instance;
    }

    @Override
    public final Object call() {
        return LookHandler.queryServerUpdate();
    }
}
