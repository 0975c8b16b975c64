/*
 * Callable that defers SkuHandler.querySkuInfosWithGuids until call() runs, passing the captured
 * handler, boolean and List through in that order.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

final /* synthetic */ class SkuHandler$$Lambda$80 implements Callable {
    private final SkuHandler handler;
    private final boolean flag;
    /**
     * Holds the caller's List reference as given, so changes the caller makes before call() are
     * seen by the query.
     */
    private final List list;

    private SkuHandler$$Lambda$80(SkuHandler skuHandler, boolean z, List list) {
        this.handler = skuHandler;
        this.flag = z;
        this.list = list;
    }

    public static Callable create(SkuHandler skuHandler, boolean z, List list) {
        return new SkuHandler$$Lambda$80(skuHandler, z, list);
    }

    @Override
    public Object call() {
        return SkuHandler.querySkuInfosWithGuids(this.handler, this.flag, this.list);
    }
}
