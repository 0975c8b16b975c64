/*
 * Adapts NailVtoApplierImpl.onApplySkusSuccess to an RxJava Consumer by binding an applier and an
 * ApplyCallback up front; accept supplies the emitted value as the third argument, so one callback
 * sees every value this Consumer receives.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.NailVtoApplier.ApplyCallback;
import com.google.common.base.Optional;

/* compiled from: NailVtoApplierImpl */
final /* synthetic */ class NailVtoApplierImpl$$Lambda$12 implements io.reactivex.functions.Consumer {
    private final NailVtoApplierImpl arg$1;
    private final ApplyCallback arg$2;

    private NailVtoApplierImpl$$Lambda$12(NailVtoApplierImpl nailVtoApplierImpl, ApplyCallback applyCallback) {
        this.arg$1 = nailVtoApplierImpl;
        this.arg$2 = applyCallback;
    }

    public static io.reactivex.functions.Consumer lambdaFactory$(NailVtoApplierImpl nailVtoApplierImpl, ApplyCallback applyCallback) {
        return new NailVtoApplierImpl$$Lambda$12(nailVtoApplierImpl, applyCallback);
    }

    @Override
    public void accept(Object obj) {
        // The received object must be a Guava Optional; any other type fails here with
        // ClassCastException before onApplySkusSuccess runs.
        NailVtoApplierImpl.onApplySkusSuccess(this.arg$1, this.arg$2, (Optional) obj);
    }
}
