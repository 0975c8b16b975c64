/*
 * Shared Consumer that casts each received value to Throwable and passes it to
 * SkuHandler.logClearAllFailure; getInstance returns the single instance made eagerly.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SkuHandler$$Lambda$108 implements Consumer {
    private static final SkuHandler$$Lambda$108 instance = new SkuHandler$$Lambda$108();

    private SkuHandler$$Lambda$108() {
    }

    public static Consumer getInstance() {
        return instance;
    }

    public void accept(Object obj) {
        SkuHandler.logClearAllFailure((Throwable) obj);
    }
}
