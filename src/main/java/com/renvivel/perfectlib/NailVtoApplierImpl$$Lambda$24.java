/*
 * Defers NailVtoApplierImpl.clearAllEffectsTask behind a Callable bound to an applier and an int;
 * the task does not start until call is invoked, and its result is returned unchanged.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/* compiled from: NailVtoApplierImpl */
final /* synthetic */ class NailVtoApplierImpl$$Lambda$24 implements Callable {
    private final NailVtoApplierImpl arg$1;
    private final int arg$2;

    private NailVtoApplierImpl$$Lambda$24(NailVtoApplierImpl nailVtoApplierImpl, int i) {
        this.arg$1 = nailVtoApplierImpl;
        this.arg$2 = i;
    }

    public static Callable lambdaFactory$(NailVtoApplierImpl nailVtoApplierImpl, int i) {
        return new NailVtoApplierImpl$$Lambda$24(nailVtoApplierImpl, i);
    }

    @Override
    public Object call() {
        // Only unchecked exceptions can escape here, since call declares no checked ones.
        return NailVtoApplierImpl.clearAllEffectsTask(this.arg$1, this.arg$2);
    }
}
