/*
 * Defers NailVtoApplierImpl.clearEffectsTask behind a Callable holding an applier, an int and a
 * Set bound by lambdaFactory$; call runs the task and returns its result unchanged.
 */
package com.renvivel.perfectlib;

import java.util.Set;
import java.util.concurrent.Callable;

/* compiled from: NailVtoApplierImpl */
final /* synthetic */ class NailVtoApplierImpl$$Lambda$20 implements Callable {
    private final NailVtoApplierImpl arg$1;
    private final Set arg$2;
    private final int arg$3;

    private NailVtoApplierImpl$$Lambda$20(NailVtoApplierImpl nailVtoApplierImpl, int i, Set set) {
        this.arg$1 = nailVtoApplierImpl;
        this.arg$3 = i;
        this.arg$2 = set;
    }

    public static Callable lambdaFactory$(NailVtoApplierImpl nailVtoApplierImpl, int i, Set set) {
        return new NailVtoApplierImpl$$Lambda$20(nailVtoApplierImpl, i, set);
    }

    @Override
    public Object call() {
        // The int sits in arg$3 and the Set in arg$2, so call swaps them back to the factory order
        // (applier, int, set).
        return NailVtoApplierImpl.clearEffectsTask(this.arg$1, this.arg$3, this.arg$2);
    }
}
