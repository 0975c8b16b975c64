/*
 * RxJava Function fixed to one Sku at creation that returns ApplyEffectUtility.downloadSkuByType
 * for that Sku whenever it is applied.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.sku.Sku;

final class DownloadSkuByTypeFunction implements io.reactivex.functions.Function {
    private final Sku sku;
    public static io.reactivex.functions.Function create(Sku sku) {
        return new DownloadSkuByTypeFunction(sku);
    }
    @Override
    public Object apply(Object x0) {
        // The incoming item is not used, so each apply call on one instance works on the same Sku
        // whatever the upstream emits.
        return ApplyEffectUtility.downloadSkuByType(this.sku);
    }
    private DownloadSkuByTypeFunction(Sku sku) {
        this.sku = sku;
    }
}
