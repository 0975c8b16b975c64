/*
 * Stateless RxJava BiConsumer that takes a Map and then a SkuEntity and hands both to
 * ApplyEffectUtility.putSkuByGuid, matching the (container, item) order RxJava's collect uses.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.sku.SkuEntity;

import java.util.Map;

final class PutSkuByGuidConsumer implements io.reactivex.functions.BiConsumer {
    private static final PutSkuByGuidConsumer INSTANCE = new PutSkuByGuidConsumer();
    @Override
    public void accept(Object x0, Object x1) {
        ApplyEffectUtility.putSkuByGuid((Map)x0, (SkuEntity)x1);
    }
    public static io.reactivex.functions.BiConsumer get() {
        return INSTANCE;
    }
    private PutSkuByGuidConsumer() {
    }
}
