/*
 * Adapts NailVtoApplierImpl.onClearEffectsSuccess to an RxJava Consumer, binding an applier and an
 * ApplyCallback so each emitted Guava Optional reaches that handler with the same callback.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.NailVtoApplier.ApplyCallback;
import com.google.common.base.Optional;

/* compiled from: NailVtoApplierImpl */
final /* synthetic */ class NailVtoApplierImpl$$Lambda$21 implements io.reactivex.functions.Consumer {
    private final NailVtoApplierImpl arg$1;
    private final ApplyCallback arg$2;

    private NailVtoApplierImpl$$Lambda$21(NailVtoApplierImpl nailVtoApplierImpl, ApplyCallback applyCallback) {
        this.arg$1 = nailVtoApplierImpl;
        this.arg$2 = applyCallback;
    }

    public static io.reactivex.functions.Consumer lambdaFactory$(NailVtoApplierImpl nailVtoApplierImpl, ApplyCallback applyCallback) {
        return new NailVtoApplierImpl$$Lambda$21(nailVtoApplierImpl, applyCallback);
    }

    @Override
    public void accept(Object obj) {
        // The received object must be an Optional; any other type fails here with
        // ClassCastException before the handler runs.
        NailVtoApplierImpl.onClearEffectsSuccess(this.arg$1, this.arg$2, (Optional) obj);
    }
}
