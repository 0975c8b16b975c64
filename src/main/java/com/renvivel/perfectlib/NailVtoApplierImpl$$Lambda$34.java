/*
 * Delivers a Throwable received by this RxJava Consumer to
 * NailVtoApplierImpl.onApplyEffectIdsFailure, alongside the applier and ApplyCallback bound by
 * lambdaFactory$.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.NailVtoApplier.ApplyCallback;

/* compiled from: NailVtoApplierImpl */
final /* synthetic */ class NailVtoApplierImpl$$Lambda$34 implements io.reactivex.functions.Consumer {
    private final NailVtoApplierImpl arg$1;
    private final ApplyCallback arg$2;

    private NailVtoApplierImpl$$Lambda$34(NailVtoApplierImpl nailVtoApplierImpl, ApplyCallback applyCallback) {
        this.arg$1 = nailVtoApplierImpl;
        this.arg$2 = applyCallback;
    }

    public static io.reactivex.functions.Consumer lambdaFactory$(NailVtoApplierImpl nailVtoApplierImpl, ApplyCallback applyCallback) {
        return new NailVtoApplierImpl$$Lambda$34(nailVtoApplierImpl, applyCallback);
    }

    @Override
    public void accept(Object obj) {
        // The cast to Throwable throws ClassCastException if any other type is passed in.
        NailVtoApplierImpl.onApplyEffectIdsFailure(this.arg$1, this.arg$2, (Throwable) obj);
    }
}
