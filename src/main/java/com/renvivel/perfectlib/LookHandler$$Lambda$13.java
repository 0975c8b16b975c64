/*
 * Callable that keeps a reference to one list from create and, on each call, returns
 * LookHandler.partition of that same list, so changes made to the list after create are seen.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

final class LookHandler$$Lambda$13 implements Callable {
    private final List list;

    private LookHandler$$Lambda$13(List list) {
        this.list = list;
    }

    public static Callable create(List list) {
        return new LookHandler$$Lambda$13(list);
    }

    @Override
    public final Object call() {
        return LookHandler.partition(this.list);
    }
}
