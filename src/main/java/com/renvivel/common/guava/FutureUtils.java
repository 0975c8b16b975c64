package com.renvivel.common.guava;

import com.google.common.util.concurrent.Futures;

import java.util.concurrent.Future;

/**
 * Blocking reads of a future's result.
 */
public final class FutureUtils {

    private FutureUtils() {
    }

    /**
     * Waits without interruption; a failure comes back wrapped in an unchecked exception.
     */
    public static <V> V getUnchecked(final Future<V> future) {
        return Futures.getUnchecked(future);
    }

    /**
     * Waits without interruption and rethrows the future's own failure, not its
     * ExecutionException wrapper.
     */
    public static <V> V getUnwrapped(final Future<V> future) {
        return FutureCallbacks.getUnwrapped(future);
    }
}
