/*
 * Callable that defers SkuHandler.querySkuSetInfos on the captured List until call() runs. The
 * query therefore executes on whichever thread invokes call().
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

final /* synthetic */ class SkuHandler$$Lambda$99 implements Callable {
    private final List list;

    private SkuHandler$$Lambda$99(List list) {
        this.list = list;
    }

    public static Callable create(List list) {
        return new SkuHandler$$Lambda$99(list);
    }

    @Override
    public Object call() {
        return SkuHandler.querySkuSetInfos(this.list);
    }
}
