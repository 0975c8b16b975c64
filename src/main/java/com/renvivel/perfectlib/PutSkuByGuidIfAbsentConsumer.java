/*
 * Stateless RxJava BiConsumer that takes a Map and then a SkuEntity and hands both to
 * ApplyEffectUtility.putSkuByGuidIfAbsent, in the (container, item) order RxJava's collect uses,
 * as one shared instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.sku.SkuEntity;

import java.util.Map;

final class PutSkuByGuidIfAbsentConsumer implements io.reactivex.functions.BiConsumer {
    private static final PutSkuByGuidIfAbsentConsumer INSTANCE = new PutSkuByGuidIfAbsentConsumer();
    @Override
    public void accept(Object x0, Object x1) {
        ApplyEffectUtility.putSkuByGuidIfAbsent((Map)x0, (SkuEntity)x1);
    }
    public static io.reactivex.functions.BiConsumer get() {
        return INSTANCE;
    }
    private PutSkuByGuidIfAbsentConsumer() {
    }
}
