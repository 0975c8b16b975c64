/*
 * Stateless shared RxJava BiConsumer that passes a Map and a SkuEntity to
 * SkuHandler.putSkuMetadata; its two-argument form matches the collector expected by RxJava's
 * collect.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.sku.SkuEntity;

import java.util.Map;

import io.reactivex.functions.BiConsumer;

final class PutSkuMetadataConsumer implements BiConsumer {
    private static final PutSkuMetadataConsumer INSTANCE = new PutSkuMetadataConsumer();
    public static BiConsumer get() { return PutSkuMetadataConsumer.INSTANCE; }
    private PutSkuMetadataConsumer() {} 
    @Override public final void accept(Object map, Object skuEntity) { SkuHandler.putSkuMetadata((Map)map, (SkuEntity)skuEntity); }
}
