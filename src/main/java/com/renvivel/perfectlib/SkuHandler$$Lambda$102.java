/*
 * Shared Consumer that casts each received value to Throwable and passes it to
 * SkuHandler.logDeleteSkuSetsFailed; getInstance returns the one instance made eagerly.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SkuHandler$$Lambda$102 implements Consumer {
    private static final SkuHandler$$Lambda$102 instance = new SkuHandler$$Lambda$102();

    private SkuHandler$$Lambda$102() {
    }

    public static Consumer getInstance() {
        return instance;
    }

    public void accept(Object obj) {
        SkuHandler.logDeleteSkuSetsFailed((Throwable) obj);
    }
}
