/*
 * Stateless RxJava function that converts each emitted android.util.Pair with
 * MakeupCamInternal.toPairedSku.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

final class MakeupCamInternal$$Lambda$136 implements io.reactivex.functions.Function {
    /**
     * One shared instance works for all callers, as the class keeps no state.
     */
    private static final MakeupCamInternal$$Lambda$136 instance = new MakeupCamInternal$$Lambda$136();

    public static io.reactivex.functions.Function instance() {
        return instance;
    }

    private MakeupCamInternal$$Lambda$136() {
    }

    @Override
    public Object apply(Object obj) {
        return MakeupCamInternal.toPairedSku((Pair) obj);
    }
}
