/*
 * RxJava Consumer that casts each received value to Throwable and passes it, with the captured
 * ReshapeEffectIdCallback, to MakeupCamInternal.onReshapeEffectIdsError. $$Lambda$80 forwards
 * Lists for the same callback type to onReshapeEffectIdsResult.
 */
package com.renvivel.perfectlib;

final class MakeupCamInternal$$Lambda$81 implements io.reactivex.functions.Consumer {
    private final VtoApplier.ReshapeEffectIdCallback reshapeEffectIdCallback;

    private MakeupCamInternal$$Lambda$81(VtoApplier.ReshapeEffectIdCallback reshapeEffectIdCallback) {
        this.reshapeEffectIdCallback = reshapeEffectIdCallback;
    }

    @Override
    public void accept(Object obj) {
        MakeupCamInternal.onReshapeEffectIdsError(this.reshapeEffectIdCallback, (Throwable) obj);
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.ReshapeEffectIdCallback reshapeEffectIdCallback) {
        return new MakeupCamInternal$$Lambda$81(reshapeEffectIdCallback);
    }
}
