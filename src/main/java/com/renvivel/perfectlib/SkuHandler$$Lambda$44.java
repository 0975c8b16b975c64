/*
 * Implements DeleteSkuAction by handing the incoming Single to a deleteSkuImpl step in SkuHandler.
 * The step also gets the handler, a boolean and a shared AtomicReference, and apply returns
 * whatever SingleSource that step builds.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.atomic.AtomicReference;

import Rx.DeleteSkuAction;
import io.reactivex.Single;
import io.reactivex.SingleSource;

final /* synthetic */ class SkuHandler$$Lambda$44 implements DeleteSkuAction {
    private final SkuHandler arg$1;
    private final boolean arg$2;
    /**
     * The caller's own AtomicReference object is stored, so anything written through it during the
     * step is seen by every holder of that reference.
     */
    private final AtomicReference arg$3;

    private SkuHandler$$Lambda$44(SkuHandler skuHandler, boolean z, AtomicReference atomicReference) {
        this.arg$1 = skuHandler;
        this.arg$2 = z;
        this.arg$3 = atomicReference;
    }

    public static DeleteSkuAction lambdaFactory$(SkuHandler skuHandler, boolean z, AtomicReference atomicReference) {
        return new SkuHandler$$Lambda$44(skuHandler, z, atomicReference);
    }

    @Override // Rx.DeleteSkuAction
    public SingleSource apply(Single flow) {
        return SkuHandler.lambda$deleteSkuImpl$47(this.arg$1, this.arg$2, this.arg$3, flow);
    }
}
