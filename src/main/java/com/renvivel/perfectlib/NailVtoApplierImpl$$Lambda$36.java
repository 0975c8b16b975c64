/*
 * Defers NailVtoApplierImpl.getProductIdList behind a Callable holding an applier and a boolean
 * flag bound by lambdaFactory$; call returns that method's result unchanged.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/* compiled from: NailVtoApplierImpl */
final /* synthetic */ class NailVtoApplierImpl$$Lambda$36 implements Callable {
    private final boolean arg$2;
    private final NailVtoApplierImpl arg$1;

    private NailVtoApplierImpl$$Lambda$36(NailVtoApplierImpl nailVtoApplierImpl, boolean z) {
        this.arg$1 = nailVtoApplierImpl;
        this.arg$2 = z;
    }

    public static Callable lambdaFactory$(NailVtoApplierImpl nailVtoApplierImpl, boolean z) {
        return new NailVtoApplierImpl$$Lambda$36(nailVtoApplierImpl, z);
    }

    @Override
    public Object call() {
        // The flag is captured once at creation, so every call of this instance passes the same
        // value.
        return NailVtoApplierImpl.getProductIdList(this.arg$1, this.arg$2);
    }
}
