/*
 * Shared Callable with no state whose call returns whatever SkuHandler.checkNeedToUpdateInternal
 * returns; getInstance hands every caller the one instance made when the class loads.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class SkuHandler$$Lambda$1 implements Callable {
    private static final SkuHandler$$Lambda$1 instance = new SkuHandler$$Lambda$1();

    private SkuHandler$$Lambda$1() {
    }

    public static Callable getInstance() {
        return instance;
    }

    @Override
    public Object call() {
        return SkuHandler.checkNeedToUpdateInternal();
    }
}
