/*
 * Gives public, read-only access to the identifying parts of one EffectId. Each getter forwards to
 * the wrapped id, and toString collects all of them.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.google.common.base.MoreObjects;

@Keep
@KeepPublicClassMembers
public final class ProductId {

    /**
     * Never reassigned after construction. Because it is package-private, other classes in this
     * package can reach the EffectId behind the getters. A null effectId makes every getter throw
     * NullPointerException.
     */
    final EffectId effectId;

    public ProductId(EffectId effectId) {
        this.effectId = effectId;
    }

    @Override
    public final String toString() {
        // Guava's helper prints the name=value pairs in the order they are added. Because
        // getType().name() is dereferenced, a null type throws instead of printing.
        MoreObjects.ToStringHelper toStringHelper = MoreObjects.toStringHelper("ProductId");
        toStringHelper.add("type", getType().name());
        toStringHelper.add("skuSetGuid", getSkuSetGuid());
        toStringHelper.add("productGuid", getProductGuid());
        toStringHelper.add("skuGuid", getSkuGuid());
        toStringHelper.add("paletteGuid", getPaletteGuid());
        toStringHelper.add("patternGuid", getPatternGuid());
        toStringHelper.add("wearingStyleGuid", getWearingStyleGuid());
        toStringHelper.add("nailPosition", getNailPosition());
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
