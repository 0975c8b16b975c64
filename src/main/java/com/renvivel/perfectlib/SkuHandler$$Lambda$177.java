package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.functions.Function;

/**
 * Function from a list to products via SkuHandler.transformBackgroundToProducts. The flag and
 * AtomicReference are fixed at creation, and the reference is shared with whoever created this
 * mapper.
 */
final class SkuHandler$$Lambda$177 implements Function {
    private final SkuHandler arg$1;
    private final boolean arg$2;
    private final AtomicReference arg$3;

    private SkuHandler$$Lambda$177(SkuHandler skuHandler, boolean z, AtomicReference atomicReference) {
        this.arg$1 = skuHandler;
        this.arg$2 = z;
        this.arg$3 = atomicReference;
    }

    public static Function lambdaFactory$(SkuHandler skuHandler, boolean z, AtomicReference atomicReference) {
        return new SkuHandler$$Lambda$177(skuHandler, z, atomicReference);
    }

    @Override
    public Object apply(Object obj) {
        return SkuHandler.transformBackgroundToProducts(this.arg$1, this.arg$2, this.arg$3, (List) obj);
    }
}
