/*
 * Guards that throw AssertionError directly, so they work without assertions enabled.
 * assertWorkerThread rejects the main thread and assertMainThread requires it, both as
 * AppContext.isMainThread reports.
 */
package com.renvivel.common.concurrent;

import com.renvivel.common.utility.AppContext;

/**
 * Useful thread util methods.
 */
public final class ThreadAssertions {
    public static void assertWorkerThread() {
        if (AppContext.isMainThread()) {
            throw new AssertionError("You must call this method on a worker thread.");
        }
    }

    public static void assertMainThread() {
        if (!AppContext.isMainThread()) {
            throw new AssertionError("You must call this method on the main thread.");
        }
    }
}
