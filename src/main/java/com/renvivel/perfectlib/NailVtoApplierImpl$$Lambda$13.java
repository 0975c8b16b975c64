/*
 * Routes a Throwable delivered to an RxJava Consumer into NailVtoApplierImpl.onApplySkusFailure,
 * together with the applier and ApplyCallback fixed by lambdaFactory$.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.NailVtoApplier.ApplyCallback;

/* compiled from: NailVtoApplierImpl */
final /* synthetic */ class NailVtoApplierImpl$$Lambda$13 implements io.reactivex.functions.Consumer {
    private final NailVtoApplierImpl arg$1;
    private final ApplyCallback arg$2;

    private NailVtoApplierImpl$$Lambda$13(NailVtoApplierImpl nailVtoApplierImpl, ApplyCallback applyCallback) {
        this.arg$1 = nailVtoApplierImpl;
        this.arg$2 = applyCallback;
    }

    public static io.reactivex.functions.Consumer lambdaFactory$(NailVtoApplierImpl nailVtoApplierImpl, ApplyCallback applyCallback) {
        return new NailVtoApplierImpl$$Lambda$13(nailVtoApplierImpl, applyCallback);
    }

    @Override
    public void accept(Object obj) {
        // The received object is cast to Throwable, so a value of any other type fails here with
        // ClassCastException instead of reaching the handler.
        NailVtoApplierImpl.onApplySkusFailure(this.arg$1, this.arg$2, (Throwable) obj);
    }
}
