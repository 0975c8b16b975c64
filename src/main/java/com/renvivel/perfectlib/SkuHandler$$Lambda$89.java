/*
 * Callable that defers SkuHandler.querySkuSets on the captured List until call() runs. It keeps
 * the caller's list reference rather than a copy.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

final /* synthetic */ class SkuHandler$$Lambda$89 implements Callable {
    private final List list;

    private SkuHandler$$Lambda$89(List list) {
        this.list = list;
    }

    public static Callable create(List list) {
        return new SkuHandler$$Lambda$89(list);
    }

    @Override
    public Object call() {
        return SkuHandler.querySkuSets(this.list);
    }
}
