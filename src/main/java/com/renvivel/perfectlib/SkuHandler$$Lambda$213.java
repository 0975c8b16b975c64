/*
 * Guava Predicate that passes each SkuQueryResult.SkuQueryEntry, with the Map captured at
 * creation, to SkuHandler.isSkuFeatureItemStale and returns its boolean; an entry of another type
 * throws ClassCastException.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuQueryResult;
import com.google.common.base.Predicate;

import java.util.Map;

final class SkuHandler$$Lambda$213 implements Predicate {
    private final Map map;

    private SkuHandler$$Lambda$213(Map map) {
        this.map = map;
    }

    @Override
    public boolean apply(Object obj) {
        return SkuHandler.isSkuFeatureItemStale(this.map, (SkuQueryResult.SkuQueryEntry) obj);
    }

    public static Predicate create(Map map) {
        return new SkuHandler$$Lambda$213(map);
    }
}
