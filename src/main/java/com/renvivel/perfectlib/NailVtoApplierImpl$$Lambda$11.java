/*
 * Defers NailVtoApplierImpl.renderVtoSettings behind a Callable, holding the applier, an int and a
 * List bound by lambdaFactory$; nothing renders until call runs, and call returns the method's
 * result unchanged.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

/* compiled from: NailVtoApplierImpl */
final /* synthetic */ class NailVtoApplierImpl$$Lambda$11 implements Callable {
    private final NailVtoApplierImpl arg$1;
    private final int arg$2;
    private final List arg$3;

    private NailVtoApplierImpl$$Lambda$11(NailVtoApplierImpl nailVtoApplierImpl, int i, List list) {
        this.arg$1 = nailVtoApplierImpl;
        this.arg$2 = i;
        this.arg$3 = list;
    }

    public static Callable lambdaFactory$(NailVtoApplierImpl nailVtoApplierImpl, int i, List list) {
        return new NailVtoApplierImpl$$Lambda$11(nailVtoApplierImpl, i, list);
    }

    @Override
    public Object call() {
        // call declares no checked exceptions, so only unchecked ones thrown by renderVtoSettings
        // can escape to the caller.
        return NailVtoApplierImpl.renderVtoSettings(this.arg$1, this.arg$2, this.arg$3);
    }
}
