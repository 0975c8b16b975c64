/*
 * RxJava Consumer that casts each emitted value to List and passes it, with the EffectIdCallback
 * captured by create, to MakeupCamInternal.onEffectIdsResult. MakeupCamInternal$$Lambda$77
 * forwards Throwables for the same callback type to onEffectIdsError.
 */
package com.renvivel.perfectlib;

import java.util.List;

final class MakeupCamInternal$$Lambda$76 implements io.reactivex.functions.Consumer {
    private final VtoApplier.EffectIdCallback effectIdCallback;

    private MakeupCamInternal$$Lambda$76(VtoApplier.EffectIdCallback effectIdCallback) {
        this.effectIdCallback = effectIdCallback;
    }

    @Override
    public void accept(Object obj) {
        MakeupCamInternal.onEffectIdsResult(this.effectIdCallback, (List) obj);
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.EffectIdCallback effectIdCallback) {
        return new MakeupCamInternal$$Lambda$76(effectIdCallback);
    }
}
