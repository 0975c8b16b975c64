/*
 * Stateless BiConsumer with the (container, item) shape that passes a Map and one ProductInfo to
 * SkuHandler.putProductByGuid. Because it captures nothing, create always returns the one shared
 * instance.
 */
package com.renvivel.perfectlib;

import java.util.Map;

import io.reactivex.functions.BiConsumer;

final /* synthetic */ class SkuHandler$$Lambda$75 implements BiConsumer {
    private static final SkuHandler$$Lambda$75 instance = new SkuHandler$$Lambda$75();

    private SkuHandler$$Lambda$75() {
    }

    public static BiConsumer create() {
        return instance;
    }

    @Override
    public void accept(Object productsByGuid, Object productInfo) {
        SkuHandler.putProductByGuid((Map) productsByGuid, (ProductInfo) productInfo);
    }
}
