/*
 * Wraps NailVtoApplierImpl.onApplyError as a Runnable, binding an applier, a Throwable and an
 * ApplyCallback when lambdaFactory$ is called so the error can be reported later from wherever the
 * Runnable is run.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.NailVtoApplier.ApplyCallback;

/* compiled from: NailVtoApplierImpl */
final /* synthetic */ class NailVtoApplierImpl$$Lambda$10 implements Runnable {
    private final ApplyCallback arg$1;
    private final NailVtoApplierImpl arg$2;
    private final Throwable arg$3;

    private NailVtoApplierImpl$$Lambda$10(NailVtoApplierImpl nailVtoApplierImpl, Throwable th, ApplyCallback applyCallback) {
        this.arg$2 = nailVtoApplierImpl;
        this.arg$3 = th;
        this.arg$1 = applyCallback;
    }

    public static Runnable lambdaFactory$(NailVtoApplierImpl nailVtoApplierImpl, Throwable th, ApplyCallback applyCallback) {
        return new NailVtoApplierImpl$$Lambda$10(nailVtoApplierImpl, th, applyCallback);
    }

    @Override
    public void run() {
        // The fields are numbered differently from the factory's parameters, so run reorders them
        // to (applier, error, callback); each run call passes the same captured error again.
        NailVtoApplierImpl.onApplyError(this.arg$2, this.arg$3, this.arg$1);
    }
}
