package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.functions.Function;

/**
 * Function from a list of SKUs to products via SkuHandler.transformSkusToProducts. The effect, flag
 * and AtomicReference are fixed at creation and the list arrives as input. The AtomicReference is
 * shared, so anything stored in it is visible to the creator.
 */
final class SkuHandler$$Lambda$176 implements Function {
    private final SkuHandler arg$1;
    private final PerfectEffect arg$2;
    private final boolean arg$3;
    private final AtomicReference arg$4;

    private SkuHandler$$Lambda$176(SkuHandler skuHandler, PerfectEffect perfectEffect, boolean z, AtomicReference atomicReference) {
        this.arg$1 = skuHandler;
        this.arg$2 = perfectEffect;
        this.arg$3 = z;
        this.arg$4 = atomicReference;
    }

    public static Function lambdaFactory$(SkuHandler skuHandler, PerfectEffect perfectEffect, boolean z, AtomicReference atomicReference) {
        return new SkuHandler$$Lambda$176(skuHandler, perfectEffect, z, atomicReference);
    }

    @Override
    public Object apply(Object obj) {
        return SkuHandler.transformSkusToProducts(this.arg$1, this.arg$2, this.arg$3, this.arg$4, (List) obj);
    }
}
