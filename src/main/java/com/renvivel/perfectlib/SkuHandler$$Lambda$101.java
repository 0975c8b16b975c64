/*
 * Shared Consumer that ignores the value it receives and only calls
 * SkuHandler.logDeleteSkuSetsCompleted; getInstance returns the one instance made eagerly.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SkuHandler$$Lambda$101 implements Consumer {
    private static final SkuHandler$$Lambda$101 instance = new SkuHandler$$Lambda$101();

    private SkuHandler$$Lambda$101() {
    }

    public static Consumer getInstance() {
        return instance;
    }

    public void accept(Object obj) {
        SkuHandler.logDeleteSkuSetsCompleted();
    }
}
