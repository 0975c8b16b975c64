/*
 * Binds an applier and an int into an RxJava Function, so each List flowing through is passed to
 * NailVtoApplierImpl.applyRawSettings and that method's return value becomes the mapped output.
 */
package com.renvivel.perfectlib;

import java.util.List;

/* compiled from: NailVtoApplierImpl */
final /* synthetic */ class NailVtoApplierImpl$$Lambda$15 implements io.reactivex.functions.Function {
    private final NailVtoApplierImpl arg$1;
    private final int arg$2;

    private NailVtoApplierImpl$$Lambda$15(NailVtoApplierImpl nailVtoApplierImpl, int i) {
        this.arg$1 = nailVtoApplierImpl;
        this.arg$2 = i;
    }

    public static io.reactivex.functions.Function lambdaFactory$(NailVtoApplierImpl nailVtoApplierImpl, int i) {
        return new NailVtoApplierImpl$$Lambda$15(nailVtoApplierImpl, i);
    }

    @Override
    public Object apply(Object obj) {
        // The incoming object must be a List, or the cast throws ClassCastException before
        // applyRawSettings runs.
        return NailVtoApplierImpl.applyRawSettings(this.arg$1, this.arg$2, (List) obj);
    }
}
