/*
 * Guava function kept as one shared stateless instance. It maps each SkuEntity to the value of
 * ContentPreloader.getSkuGuid, so a collection of entities can be transformed into their GUIDs.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.sku.SkuEntity;
import com.google.common.base.Function;

final class ContentPreloader$$Lambda$52 implements Function {
    private static final ContentPreloader$$Lambda$52 instance = new ContentPreloader$$Lambda$52();

    private ContentPreloader$$Lambda$52() {
    }

    public static Function instance() {
        return instance;
    }

    @Override // com.google.common.base.Function
    public Object apply(Object obj) {
        return ContentPreloader.getSkuGuid((SkuEntity) obj);
    }
}
