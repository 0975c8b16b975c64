/*
 * Sends a Throwable received by this RxJava Consumer to
 * NailVtoApplierImpl.onClearAllEffectsFailure, together with the applier and ApplyCallback
 * captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.NailVtoApplier.ApplyCallback;

/* compiled from: NailVtoApplierImpl */
final /* synthetic */ class NailVtoApplierImpl$$Lambda$26 implements io.reactivex.functions.Consumer {
    private final NailVtoApplierImpl arg$1;
    private final ApplyCallback arg$2;

    private NailVtoApplierImpl$$Lambda$26(NailVtoApplierImpl nailVtoApplierImpl, ApplyCallback applyCallback) {
        this.arg$1 = nailVtoApplierImpl;
        this.arg$2 = applyCallback;
    }

    public static io.reactivex.functions.Consumer lambdaFactory$(NailVtoApplierImpl nailVtoApplierImpl, ApplyCallback applyCallback) {
        return new NailVtoApplierImpl$$Lambda$26(nailVtoApplierImpl, applyCallback);
    }

    @Override
    public void accept(Object obj) {
        // A value that is not a Throwable fails this cast with ClassCastException instead of
        // reaching the failure handler.
        NailVtoApplierImpl.onClearAllEffectsFailure(this.arg$1, this.arg$2, (Throwable) obj);
    }
}
