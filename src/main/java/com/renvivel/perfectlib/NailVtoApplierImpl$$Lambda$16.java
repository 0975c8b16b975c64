/*
 * Feeds each Guava Optional received by this RxJava Consumer into
 * NailVtoApplierImpl.onApplySkusComplete, paired with the applier and ApplyCallback bound when
 * lambdaFactory$ created the instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.NailVtoApplier.ApplyCallback;
import com.google.common.base.Optional;

/* compiled from: NailVtoApplierImpl */
final /* synthetic */ class NailVtoApplierImpl$$Lambda$16 implements io.reactivex.functions.Consumer {
    private final NailVtoApplierImpl arg$1;
    private final ApplyCallback arg$2;

    private NailVtoApplierImpl$$Lambda$16(NailVtoApplierImpl nailVtoApplierImpl, ApplyCallback applyCallback) {
        this.arg$1 = nailVtoApplierImpl;
        this.arg$2 = applyCallback;
    }

    public static io.reactivex.functions.Consumer lambdaFactory$(NailVtoApplierImpl nailVtoApplierImpl, ApplyCallback applyCallback) {
        return new NailVtoApplierImpl$$Lambda$16(nailVtoApplierImpl, applyCallback);
    }

    @Override
    public void accept(Object obj) {
        // The cast requires an Optional; any other emitted type fails here with ClassCastException
        // instead of reaching the completion handler.
        NailVtoApplierImpl.onApplySkusComplete(this.arg$1, this.arg$2, (Optional) obj);
    }
}
