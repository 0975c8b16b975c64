/*
 * Stateless shared Consumer that ignores each emitted value and only calls
 * SkuHandler.onDownloadSkuSetsNext, so the value's type is never checked.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$96 implements Consumer {
    private static final SkuHandler$$Lambda$96 instance = new SkuHandler$$Lambda$96();

    private SkuHandler$$Lambda$96() {
    }

    public static Consumer create() {
        return instance;
    }

    @Override
    public void accept(Object obj) {
        SkuHandler.onDownloadSkuSetsNext();
    }
}
