/*
 * Adapts NailVtoApplierImpl.onClearAllEffectsSuccess to an RxJava Consumer; lambdaFactory$ binds
 * the applier and ApplyCallback, and accept adds each emitted Guava Optional as the third
 * argument.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.NailVtoApplier.ApplyCallback;
import com.google.common.base.Optional;

/* compiled from: NailVtoApplierImpl */
final /* synthetic */ class NailVtoApplierImpl$$Lambda$25 implements io.reactivex.functions.Consumer {
    private final NailVtoApplierImpl arg$1;
    private final ApplyCallback arg$2;

    private NailVtoApplierImpl$$Lambda$25(NailVtoApplierImpl nailVtoApplierImpl, ApplyCallback applyCallback) {
        this.arg$1 = nailVtoApplierImpl;
        this.arg$2 = applyCallback;
    }

    public static io.reactivex.functions.Consumer lambdaFactory$(NailVtoApplierImpl nailVtoApplierImpl, ApplyCallback applyCallback) {
        return new NailVtoApplierImpl$$Lambda$25(nailVtoApplierImpl, applyCallback);
    }

    @Override
    public void accept(Object obj) {
        // The received object must be an Optional, or the cast throws ClassCastException before
        // the success handler runs.
        NailVtoApplierImpl.onClearAllEffectsSuccess(this.arg$1, this.arg$2, (Optional) obj);
    }
}
