/*
 * Defers NailVtoApplierImpl.applyEffectIdsTask behind a Callable that holds an applier, an int, a
 * List and a boolean flag bound by lambdaFactory$; call forwards all four in factory order and
 * returns the result unchanged.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

/* compiled from: NailVtoApplierImpl */
final /* synthetic */ class NailVtoApplierImpl$$Lambda$32 implements Callable {
    private final boolean arg$4;
    private final NailVtoApplierImpl arg$1;
    private final int arg$2;
    private final List arg$3;

    private NailVtoApplierImpl$$Lambda$32(NailVtoApplierImpl nailVtoApplierImpl, int i, List list, boolean z) {
        this.arg$1 = nailVtoApplierImpl;
        this.arg$2 = i;
        this.arg$3 = list;
        this.arg$4 = z;
    }

    public static Callable lambdaFactory$(NailVtoApplierImpl nailVtoApplierImpl, int i, List list, boolean z) {
        return new NailVtoApplierImpl$$Lambda$32(nailVtoApplierImpl, i, list, z);
    }

    @Override
    public Object call() {
        // The field numbers match the factory's parameter positions here, so call passes arg$1
        // through arg$4 in sequence.
        return NailVtoApplierImpl.applyEffectIdsTask(this.arg$1, this.arg$2, this.arg$3, this.arg$4);
    }
}
