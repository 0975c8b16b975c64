package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.thirdparty.com.google.common.base.f_2;

/**
 * Read-only public view over an EffectId: every getter delegates, so values always match what the
 * wrapped EffectId returns at call time.
 */
@Keep
@KeepPublicClassMembers
public final class ProductId {

    final EffectId effectId;

    public ProductId(EffectId effectId) {
        this.effectId = effectId;
    }

    @Override
    public final String toString() {
        // The type is read through getType().name(), so a null type throws NullPointerException
        // here; the other fields are passed as returned, null included.
        f_2.a_2 toStringHelper = new f_2.a_2("ProductId");
        toStringHelper.a(getType().name(), "type");
        toStringHelper.a(getSkuSetGuid(), "skuSetGuid");
        toStringHelper.a(getProductGuid(), "productGuid");
        toStringHelper.a(getSkuGuid(), "skuGuid");
        toStringHelper.a(getPaletteGuid(), "paletteGuid");
        toStringHelper.a(getPatternGuid(), "patternGuid");
        toStringHelper.a(getWearingStyleGuid(), "wearingStyleGuid");
        toStringHelper.a(getNailPosition(), "nailPosition");
        return toStringHelper.toString();
    }

    public final NailPosition getNailPosition() {
        return effectId.getNailPosition();
    }

    public final String getPaletteGuid() {
        return effectId.getPaletteGuid();
    }

    public final String getPatternGuid() {
        return effectId.getPatternGuid();
    }

    public final String getProductGuid() {
        return effectId.getProductGuid();
    }

    public final String getSkuGuid() {
        return effectId.getSkuGuid();
    }

    public final String getSkuSetGuid() {
        return effectId.getSkuSetGuid();
    }

    public final PerfectEffect getType() {
        return effectId.getType();
    }

    public final String getWearingStyleGuid() {
        return effectId.getWearingStyleGuid();
    }
}
