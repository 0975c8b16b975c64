/*
 * Stateless Consumer for checkNeedToUpdateSkuTree that casts each emitted value to Boolean and
 * passes it to a SkuHandler static step; one shared instance is reused.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$7 implements Consumer {
    private static final SkuHandler$$Lambda$7 instance = new SkuHandler$$Lambda$7();

    private SkuHandler$$Lambda$7() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object newUpdate) {
        SkuHandler.lambda$checkNeedToUpdateSkuTree$3((Boolean) newUpdate);
    }
}
