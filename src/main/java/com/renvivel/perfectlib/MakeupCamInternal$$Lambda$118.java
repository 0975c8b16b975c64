/*
 * Pairs a database row with a fixed EffectId: create captures the EffectId, and apply casts its
 * input to ProductMappingDatabase.IdRow and returns MakeupCamInternal.mapIdRow for the pair.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.mcsdk.ProductMappingDatabase;

import io.reactivex.functions.Function;

final class MakeupCamInternal$$Lambda$118 implements Function {
    private final EffectId effectId;

    public static Function create(EffectId effectId) {
        return new MakeupCamInternal$$Lambda$118(effectId);
    }

    private MakeupCamInternal$$Lambda$118(EffectId effectId) {
        this.effectId = effectId;
    }

    @Override
    public final Object apply(Object obj) {
        // Any input other than an IdRow fails the cast with ClassCastException.
        return MakeupCamInternal.mapIdRow(this.effectId, (ProductMappingDatabase.IdRow) obj);
    }
}
