/*
 * Wraps NailVtoApplierImpl.onClearEffectsError as a Runnable by binding an applier, a Throwable
 * and an ApplyCallback at creation, so the error can be delivered later wherever the Runnable is
 * run.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.NailVtoApplier.ApplyCallback;

/* compiled from: NailVtoApplierImpl */
final /* synthetic */ class NailVtoApplierImpl$$Lambda$19 implements Runnable {
    private final ApplyCallback arg$1;
    private final NailVtoApplierImpl arg$2;
    private final Throwable arg$3;

    private NailVtoApplierImpl$$Lambda$19(NailVtoApplierImpl nailVtoApplierImpl, Throwable th, ApplyCallback applyCallback) {
        this.arg$2 = nailVtoApplierImpl;
        this.arg$3 = th;
        this.arg$1 = applyCallback;
    }

    public static Runnable lambdaFactory$(NailVtoApplierImpl nailVtoApplierImpl, Throwable th, ApplyCallback applyCallback) {
        return new NailVtoApplierImpl$$Lambda$19(nailVtoApplierImpl, th, applyCallback);
    }

    @Override
    public void run() {
        // The fields are numbered out of parameter order, so run passes arg$2, arg$3 and arg$1 to
        // restore the order (applier, error, callback).
        NailVtoApplierImpl.onClearEffectsError(this.arg$2, this.arg$3, this.arg$1);
    }
}
