/*
 * Adapts NailVtoApplierImpl.onGetEffectIdsSuccess to an RxJava Consumer; lambdaFactory$ binds an
 * applier and an EffectIdCallback, and accept passes each emitted List to the handler with that
 * callback.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.NailVtoApplier.EffectIdCallback;

import java.util.List;

/* compiled from: NailVtoApplierImpl */
final /* synthetic */ class NailVtoApplierImpl$$Lambda$29 implements io.reactivex.functions.Consumer {
    private final NailVtoApplierImpl arg$1;
    private final EffectIdCallback arg$2;

    private NailVtoApplierImpl$$Lambda$29(NailVtoApplierImpl nailVtoApplierImpl, EffectIdCallback effectIdCallback) {
        this.arg$1 = nailVtoApplierImpl;
        this.arg$2 = effectIdCallback;
    }

    public static io.reactivex.functions.Consumer lambdaFactory$(NailVtoApplierImpl nailVtoApplierImpl, EffectIdCallback effectIdCallback) {
        return new NailVtoApplierImpl$$Lambda$29(nailVtoApplierImpl, effectIdCallback);
    }

    @Override
    public void accept(Object obj) {
        // The emitted object must be a List; any other type fails here with ClassCastException
        // before onGetEffectIdsSuccess runs.
        NailVtoApplierImpl.onGetEffectIdsSuccess(this.arg$1, this.arg$2, (List) obj);
    }
}
