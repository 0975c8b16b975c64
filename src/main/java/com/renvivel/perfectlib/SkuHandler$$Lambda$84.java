/*
 * BiConsumer that forwards a container and one Sku to SkuHandler.putSkuByGuid, along with the
 * captured handler, boolean and Map.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.sku.Sku;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.BiConsumer;

final /* synthetic */ class SkuHandler$$Lambda$84 implements BiConsumer {
    private final SkuHandler handler;
    private final boolean flag;
    private final Map map;

    private SkuHandler$$Lambda$84(SkuHandler skuHandler, boolean z, Map map) {
        this.handler = skuHandler;
        this.flag = z;
        this.map = map;
    }

    public static BiConsumer create(SkuHandler skuHandler, boolean z, Map map) {
        return new SkuHandler$$Lambda$84(skuHandler, z, map);
    }

    @Override
    public void accept(Object obj, Object obj2) {
        // The container is cast to HashMap, not just Map, so whatever collection feeds this must
        // supply a HashMap or a ClassCastException follows.
        SkuHandler.putSkuByGuid(this.handler, this.flag, this.map, (HashMap) obj, (Sku) obj2);
    }
}
