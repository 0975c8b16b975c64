/*
 * Implements DeleteSkuAction for a deleteSkuImpl step that also needs a PerfectEffect. apply
 * passes the handler, the effect, a boolean flag, a shared AtomicReference and the incoming Single
 * to the SkuHandler step, and returns the SingleSource it builds.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.atomic.AtomicReference;

import Rx.DeleteSkuAction;
import io.reactivex.Single;
import io.reactivex.SingleSource;

final /* synthetic */ class SkuHandler$$Lambda$45 implements DeleteSkuAction {
    private final SkuHandler arg$1;
    private final PerfectEffect arg$2;
    private final boolean arg$3;
    private final AtomicReference arg$4;

    private SkuHandler$$Lambda$45(SkuHandler skuHandler, PerfectEffect perfectEffect, boolean z, AtomicReference atomicReference) {
        this.arg$1 = skuHandler;
        this.arg$2 = perfectEffect;
        this.arg$3 = z;
        this.arg$4 = atomicReference;
    }

    public static DeleteSkuAction lambdaFactory$(SkuHandler skuHandler, PerfectEffect perfectEffect, boolean z, AtomicReference atomicReference) {
        return new SkuHandler$$Lambda$45(skuHandler, perfectEffect, z, atomicReference);
    }

    @Override // Rx.DeleteSkuAction
    public SingleSource apply(Single flow) {
        // The static step takes its arguments in field order followed by the Single; reordering
        // the fields would not fix up this call.
        return SkuHandler.lambda$deleteSkuImpl$48(this.arg$1, this.arg$2, this.arg$3, this.arg$4, flow);
    }
}
