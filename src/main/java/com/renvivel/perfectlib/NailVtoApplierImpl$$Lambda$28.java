/*
 * Defers NailVtoApplierImpl.getCurrentEffectIds behind a Callable holding an applier and a boolean
 * flag fixed by lambdaFactory$; call returns that method's result unchanged.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/* compiled from: NailVtoApplierImpl */
final /* synthetic */ class NailVtoApplierImpl$$Lambda$28 implements Callable {
    private final boolean arg$2;
    private final NailVtoApplierImpl arg$1;

    private NailVtoApplierImpl$$Lambda$28(NailVtoApplierImpl nailVtoApplierImpl, boolean z) {
        this.arg$1 = nailVtoApplierImpl;
        this.arg$2 = z;
    }

    public static Callable lambdaFactory$(NailVtoApplierImpl nailVtoApplierImpl, boolean z) {
        return new NailVtoApplierImpl$$Lambda$28(nailVtoApplierImpl, z);
    }

    @Override
    public Object call() {
        // The flag is fixed when the Callable is created, so later calls reuse that value rather
        // than a fresh one.
        return NailVtoApplierImpl.getCurrentEffectIds(this.arg$1, this.arg$2);
    }
}
