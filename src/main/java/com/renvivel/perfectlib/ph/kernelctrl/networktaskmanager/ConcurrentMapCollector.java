/*
 * Serves as the accumulator step of an RxJava collect into a ConcurrentHashMap, folding each
 * emitted map into one shared result.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A BiConsumer that merges each given Map into the accumulated Map.
 */
final class ConcurrentMapCollector implements io.reactivex.functions.BiConsumer {

    private static final ConcurrentMapCollector INSTANCE = new ConcurrentMapCollector();

    public static io.reactivex.functions.BiConsumer instance() {
        return INSTANCE;
    }

    private ConcurrentMapCollector() {
    }

    @Override
    public final void accept(Object accumulated, Object element) {
        final ConcurrentHashMap completed = (ConcurrentHashMap) accumulated;
        final Map singleResult = (Map) element;
        // putAll overwrites duplicate keys, so a later map's value for a key replaces the earlier
        // one; the accumulator must be a ConcurrentHashMap or the cast fails.
        completed.putAll(singleResult);
    }
}
