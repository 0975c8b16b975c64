/*
 * Stateless shared Consumer that passes each Throwable to SkuHandler.onDownloadSkuSetsError. Since
 * nothing is captured, create returns one cached instance.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$97 implements Consumer {
    private static final SkuHandler$$Lambda$97 instance = new SkuHandler$$Lambda$97();

    private SkuHandler$$Lambda$97() {
    }

    public static Consumer create() {
        return instance;
    }

    @Override
    public void accept(Object obj) {
        SkuHandler.onDownloadSkuSetsError((Throwable) obj);
    }
}
