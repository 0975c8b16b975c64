/*
 * Single shared Callable whose call returns LookHandler.getMakeupLooks, so that static method runs
 * only when a caller invokes call.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class LookHandler$$Lambda$16 implements Callable {
    private static final LookHandler$$Lambda$16 instance = new LookHandler$$Lambda$16();

    private LookHandler$$Lambda$16() {
    }

    public static Callable getInstance() {
        return instance;
    }

    @Override
    public final Object call() {
        return LookHandler.getMakeupLooks();
    }
}
