/*
 * Stateless error consumer that sends each Throwable from a stream to
 * SkuHandler.logDownloadProductsFailed; every lambdaFactory$ call reuses the single shared
 * instance.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$49 implements Consumer {
    private static final SkuHandler$$Lambda$49 instance = new SkuHandler$$Lambda$49();

    private SkuHandler$$Lambda$49() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object throwable) {
        SkuHandler.logDownloadProductsFailed((Throwable) throwable);
    }
}
