/*
 * Defers NailVtoApplierImpl.applyLookGuidTask behind a Callable holding an applier, an int and a
 * String bound by lambdaFactory$; call runs the task and returns its result unchanged.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/* compiled from: NailVtoApplierImpl */
final /* synthetic */ class NailVtoApplierImpl$$Lambda$3 implements Callable {
    private final String arg$3;
    private final NailVtoApplierImpl arg$1;
    private final int arg$2;

    private NailVtoApplierImpl$$Lambda$3(NailVtoApplierImpl nailVtoApplierImpl, int i, String str) {
        this.arg$1 = nailVtoApplierImpl;
        this.arg$2 = i;
        this.arg$3 = str;
    }

    public static Callable lambdaFactory$(NailVtoApplierImpl nailVtoApplierImpl, int i, String str) {
        return new NailVtoApplierImpl$$Lambda$3(nailVtoApplierImpl, i, str);
    }

    @Override
    public Object call() {
        // The String sits in arg$3 but is passed last, matching the factory order (applier, int,
        // string).
        return NailVtoApplierImpl.applyLookGuidTask(this.arg$1, this.arg$2, this.arg$3);
    }
}
