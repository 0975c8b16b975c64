/*
 * RxJava Consumer that passes each emitted List, cast without checking its elements, to
 * MakeupCamInternal.onReshapeEffectIdsResult. The ReshapeEffectIdCallback captured by create goes
 * along with it. Throwables for the same callback type go through $$Lambda$81 instead.
 */
package com.renvivel.perfectlib;

import java.util.List;

final class MakeupCamInternal$$Lambda$80 implements io.reactivex.functions.Consumer {
    private final VtoApplier.ReshapeEffectIdCallback reshapeEffectIdCallback;

    private MakeupCamInternal$$Lambda$80(VtoApplier.ReshapeEffectIdCallback reshapeEffectIdCallback) {
        this.reshapeEffectIdCallback = reshapeEffectIdCallback;
    }

    @Override
    public void accept(Object obj) {
        MakeupCamInternal.onReshapeEffectIdsResult(this.reshapeEffectIdCallback, (List) obj);
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.ReshapeEffectIdCallback reshapeEffectIdCallback) {
        return new MakeupCamInternal$$Lambda$80(reshapeEffectIdCallback);
    }
}
