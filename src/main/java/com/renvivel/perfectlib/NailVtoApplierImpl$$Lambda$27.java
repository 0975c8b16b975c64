/*
 * Wraps NailVtoApplierImpl.onGetEffectIdsFailure as a Runnable by binding an applier, a Throwable
 * and an EffectIdCallback, so the failure can be reported to that callback later, wherever the
 * Runnable is run.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.NailVtoApplier.EffectIdCallback;

/* compiled from: NailVtoApplierImpl */
final /* synthetic */ class NailVtoApplierImpl$$Lambda$27 implements Runnable {
    private final EffectIdCallback arg$1;
    private final NailVtoApplierImpl arg$2;
    private final Throwable arg$3;

    private NailVtoApplierImpl$$Lambda$27(NailVtoApplierImpl nailVtoApplierImpl, Throwable th, EffectIdCallback effectIdCallback) {
        this.arg$2 = nailVtoApplierImpl;
        this.arg$3 = th;
        this.arg$1 = effectIdCallback;
    }

    public static Runnable lambdaFactory$(NailVtoApplierImpl nailVtoApplierImpl, Throwable th, EffectIdCallback effectIdCallback) {
        return new NailVtoApplierImpl$$Lambda$27(nailVtoApplierImpl, th, effectIdCallback);
    }

    @Override
    public void run() {
        // The field numbers do not follow parameter order, so run passes arg$2, arg$3 and arg$1 to
        // rebuild (applier, error, callback).
        NailVtoApplierImpl.onGetEffectIdsFailure(this.arg$2, this.arg$3, this.arg$1);
    }
}
