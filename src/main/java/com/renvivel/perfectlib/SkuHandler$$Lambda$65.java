/*
 * Function for getMapSkuEntityPerfectEffect that maps each emitted SkuEntity through a SkuHandler
 * step, using two captured Maps.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.sku.SkuEntity;

import io.reactivex.functions.Function;

import java.util.Map;

final /* synthetic */ class SkuHandler$$Lambda$65 implements Function {
    private final Map arg$1;
    private final Map arg$2;

    private SkuHandler$$Lambda$65(Map map, Map map2) {
        this.arg$1 = map;
        this.arg$2 = map2;
    }

    public static Function lambdaFactory$(Map map, Map map2) {
        return new SkuHandler$$Lambda$65(map, map2);
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object skuEntity) {
        // The maps are passed by reference in field order, so the step reads whatever they hold
        // when it is called, not what they held at capture.
        return SkuHandler.lambda$getMapSkuEntityPerfectEffect$65(this.arg$1, this.arg$2, (SkuEntity) skuEntity);
    }
}
