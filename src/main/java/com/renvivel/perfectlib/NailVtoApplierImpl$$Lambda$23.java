/*
 * Wraps NailVtoApplierImpl.onClearAllEffectsError as a Runnable; lambdaFactory$ binds an applier,
 * a Throwable and an ApplyCallback, so the error report can run later wherever the Runnable is
 * executed.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.NailVtoApplier.ApplyCallback;

/* compiled from: NailVtoApplierImpl */
final /* synthetic */ class NailVtoApplierImpl$$Lambda$23 implements Runnable {
    private final ApplyCallback arg$1;
    private final NailVtoApplierImpl arg$2;
    private final Throwable arg$3;

    private NailVtoApplierImpl$$Lambda$23(NailVtoApplierImpl nailVtoApplierImpl, Throwable th, ApplyCallback applyCallback) {
        this.arg$2 = nailVtoApplierImpl;
        this.arg$3 = th;
        this.arg$1 = applyCallback;
    }

    public static Runnable lambdaFactory$(NailVtoApplierImpl nailVtoApplierImpl, Throwable th, ApplyCallback applyCallback) {
        return new NailVtoApplierImpl$$Lambda$23(nailVtoApplierImpl, th, applyCallback);
    }

    @Override
    public void run() {
        // run reads arg$2, arg$3 and arg$1 to restore the parameter order (applier, error,
        // callback) despite the field numbering.
        NailVtoApplierImpl.onClearAllEffectsError(this.arg$2, this.arg$3, this.arg$1);
    }
}
