/*
 * RxJava Consumer that casts each received value to Throwable and hands it, together with the
 * EffectIdCallback given to create, to MakeupCamInternal.onEffectIdsError. It is the error-side
 * counterpart of the List consumer in $$Lambda$76.
 */
package com.renvivel.perfectlib;

final class MakeupCamInternal$$Lambda$77 implements io.reactivex.functions.Consumer {
    private final VtoApplier.EffectIdCallback effectIdCallback;

    private MakeupCamInternal$$Lambda$77(VtoApplier.EffectIdCallback effectIdCallback) {
        this.effectIdCallback = effectIdCallback;
    }

    @Override
    public void accept(Object obj) {
        MakeupCamInternal.onEffectIdsError(this.effectIdCallback, (Throwable) obj);
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.EffectIdCallback effectIdCallback) {
        return new MakeupCamInternal$$Lambda$77(effectIdCallback);
    }
}
