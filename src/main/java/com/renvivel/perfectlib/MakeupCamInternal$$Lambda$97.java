/*
 * RxJava Consumer that discards the emitted value and calls MakeupCamInternal.onEffectsApplied
 * with the MakeupCamInternal, Map and ApplyCallback bound by create. Because the value is ignored,
 * the Map used is the one captured at create time, not anything produced by the stream. Changes
 * made to that same Map object before accept runs are still visible to onEffectsApplied.
 */
package com.renvivel.perfectlib;

import java.util.Map;

final class MakeupCamInternal$$Lambda$97 implements io.reactivex.functions.Consumer {
    private final MakeupCamInternal makeupCamInternal;
    private final Map map;
    private final VtoApplier.ApplyCallback applyCallback;

    private MakeupCamInternal$$Lambda$97(MakeupCamInternal makeupCamInternal, Map map, VtoApplier.ApplyCallback applyCallback) {
        this.makeupCamInternal = makeupCamInternal;
        this.map = map;
        this.applyCallback = applyCallback;
    }

    @Override
    public void accept(Object obj) {
        MakeupCamInternal.onEffectsApplied(this.makeupCamInternal, this.map, this.applyCallback);
    }

    public static io.reactivex.functions.Consumer create(MakeupCamInternal makeupCamInternal, Map map, VtoApplier.ApplyCallback applyCallback) {
        return new MakeupCamInternal$$Lambda$97(makeupCamInternal, map, applyCallback);
    }
}
