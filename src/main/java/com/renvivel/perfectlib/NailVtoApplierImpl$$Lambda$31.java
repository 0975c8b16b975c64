/*
 * Wraps NailVtoApplierImpl.onApplyEffectIdsError as a Runnable; lambdaFactory$ binds an applier, a
 * Throwable and an ApplyCallback so the error can be delivered later, wherever the Runnable is
 * run.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.NailVtoApplier.ApplyCallback;

/* compiled from: NailVtoApplierImpl */
final /* synthetic */ class NailVtoApplierImpl$$Lambda$31 implements Runnable {
    private final ApplyCallback arg$1;
    private final NailVtoApplierImpl arg$2;
    private final Throwable arg$3;

    private NailVtoApplierImpl$$Lambda$31(NailVtoApplierImpl nailVtoApplierImpl, Throwable th, ApplyCallback applyCallback) {
        this.arg$2 = nailVtoApplierImpl;
        this.arg$3 = th;
        this.arg$1 = applyCallback;
    }

    public static Runnable lambdaFactory$(NailVtoApplierImpl nailVtoApplierImpl, Throwable th, ApplyCallback applyCallback) {
        return new NailVtoApplierImpl$$Lambda$31(nailVtoApplierImpl, th, applyCallback);
    }

    @Override
    public void run() {
        // run reorders the fields to (applier, error, callback); running it more than once
        // delivers the same captured error each time.
        NailVtoApplierImpl.onApplyEffectIdsError(this.arg$2, this.arg$3, this.arg$1);
    }
}
