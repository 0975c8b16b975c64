/*
 * Wraps NailVtoApplierImpl.onApplyFailure as a Runnable; lambdaFactory$ binds an applier, a
 * Throwable and a DownloadAndApplyCallback, rather than the ApplyCallback type the sibling error
 * wrappers bind, so that callback can receive the failure later.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.NailVtoApplier.DownloadAndApplyCallback;

/* compiled from: NailVtoApplierImpl */
final /* synthetic */ class NailVtoApplierImpl$$Lambda$2 implements Runnable {
    private final DownloadAndApplyCallback arg$1;
    private final NailVtoApplierImpl arg$2;
    private final Throwable arg$3;

    private NailVtoApplierImpl$$Lambda$2(NailVtoApplierImpl nailVtoApplierImpl, Throwable th, DownloadAndApplyCallback downloadAndApplyCallback) {
        this.arg$2 = nailVtoApplierImpl;
        this.arg$3 = th;
        this.arg$1 = downloadAndApplyCallback;
    }

    public static Runnable lambdaFactory$(NailVtoApplierImpl nailVtoApplierImpl, Throwable th, DownloadAndApplyCallback downloadAndApplyCallback) {
        return new NailVtoApplierImpl$$Lambda$2(nailVtoApplierImpl, th, downloadAndApplyCallback);
    }

    @Override
    public void run() {
        // run reorders the fields back to (applier, error, callback); running it more than once
        // passes the same captured error each time.
        NailVtoApplierImpl.onApplyFailure(this.arg$2, this.arg$3, this.arg$1);
    }
}
