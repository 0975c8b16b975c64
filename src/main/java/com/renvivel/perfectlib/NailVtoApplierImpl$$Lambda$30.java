/*
 * Routes a Throwable received by this RxJava Consumer into NailVtoApplierImpl.onGetEffectIdsError,
 * paired with the applier and EffectIdCallback bound when lambdaFactory$ built the instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.NailVtoApplier.EffectIdCallback;

/* compiled from: NailVtoApplierImpl */
final /* synthetic */ class NailVtoApplierImpl$$Lambda$30 implements io.reactivex.functions.Consumer {
    private final NailVtoApplierImpl arg$1;
    private final EffectIdCallback arg$2;

    private NailVtoApplierImpl$$Lambda$30(NailVtoApplierImpl nailVtoApplierImpl, EffectIdCallback effectIdCallback) {
        this.arg$1 = nailVtoApplierImpl;
        this.arg$2 = effectIdCallback;
    }

    public static io.reactivex.functions.Consumer lambdaFactory$(NailVtoApplierImpl nailVtoApplierImpl, EffectIdCallback effectIdCallback) {
        return new NailVtoApplierImpl$$Lambda$30(nailVtoApplierImpl, effectIdCallback);
    }

    @Override
    public void accept(Object obj) {
        // The cast requires a Throwable; any other argument raises ClassCastException before the
        // error handler is reached.
        NailVtoApplierImpl.onGetEffectIdsError(this.arg$1, this.arg$2, (Throwable) obj);
    }
}
