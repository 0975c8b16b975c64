/*
 * Wraps NailVtoApplierImpl.onGetProductIdsFailure as a Runnable; lambdaFactory$ binds an applier,
 * a Throwable and a ProductIdCallback so that callback can be told of the failure later, wherever
 * the Runnable is run.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.NailVtoApplier.ProductIdCallback;

/* compiled from: NailVtoApplierImpl */
final /* synthetic */ class NailVtoApplierImpl$$Lambda$35 implements Runnable {
    private final ProductIdCallback arg$1;
    private final NailVtoApplierImpl arg$2;
    private final Throwable arg$3;

    private NailVtoApplierImpl$$Lambda$35(NailVtoApplierImpl nailVtoApplierImpl, Throwable th, ProductIdCallback productIdCallback) {
        this.arg$2 = nailVtoApplierImpl;
        this.arg$3 = th;
        this.arg$1 = productIdCallback;
    }

    public static Runnable lambdaFactory$(NailVtoApplierImpl nailVtoApplierImpl, Throwable th, ProductIdCallback productIdCallback) {
        return new NailVtoApplierImpl$$Lambda$35(nailVtoApplierImpl, th, productIdCallback);
    }

    @Override
    public void run() {
        // run rebuilds the parameter order (applier, error, callback) from the out-of-order field
        // numbers arg$2, arg$3 and arg$1.
        NailVtoApplierImpl.onGetProductIdsFailure(this.arg$2, this.arg$3, this.arg$1);
    }
}
