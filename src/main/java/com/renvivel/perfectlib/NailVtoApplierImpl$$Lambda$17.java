/*
 * Sends a Throwable received by this RxJava Consumer to NailVtoApplierImpl.onApplySkusError,
 * together with the applier and ApplyCallback captured by lambdaFactory$.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.NailVtoApplier.ApplyCallback;

/* compiled from: NailVtoApplierImpl */
final /* synthetic */ class NailVtoApplierImpl$$Lambda$17 implements io.reactivex.functions.Consumer {
    private final NailVtoApplierImpl arg$1;
    private final ApplyCallback arg$2;

    private NailVtoApplierImpl$$Lambda$17(NailVtoApplierImpl nailVtoApplierImpl, ApplyCallback applyCallback) {
        this.arg$1 = nailVtoApplierImpl;
        this.arg$2 = applyCallback;
    }

    public static io.reactivex.functions.Consumer lambdaFactory$(NailVtoApplierImpl nailVtoApplierImpl, ApplyCallback applyCallback) {
        return new NailVtoApplierImpl$$Lambda$17(nailVtoApplierImpl, applyCallback);
    }

    @Override
    public void accept(Object obj) {
        // The value is cast to Throwable, so a non-Throwable argument raises ClassCastException
        // here.
        NailVtoApplierImpl.onApplySkusError(this.arg$1, this.arg$2, (Throwable) obj);
    }
}
