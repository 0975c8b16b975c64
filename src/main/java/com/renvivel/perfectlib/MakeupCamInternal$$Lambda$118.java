package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.mcsdk.ProductMappingDatabase;

import functions.Function5;

/**
 * Pairs each database id row with the effect id fixed at creation. The input must be an IdRow.
 */
final class MakeupCamInternal$$Lambda$118 implements Function5 {
    private final EffectId effectId;

    public static Function5 create(EffectId effectId) {
        return new MakeupCamInternal$$Lambda$118(effectId);
    }

    private MakeupCamInternal$$Lambda$118(EffectId effectId) {
        this.effectId = effectId;
    }

    @Override
    public final Object apply(Object obj) {
        return MakeupCamInternal.mapIdRow(this.effectId, (ProductMappingDatabase.IdRow) obj);
    }
}
