/*
 * Consumer bound to the Sku given to of(). accept discards its argument and calls
 * ApplyEffectUtility.logDownloadThenUpdateFailed with that Sku each time it is invoked.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.sku.Sku;

final /* synthetic */ class ApplyEffectUtility$$Lambda$69 implements io.reactivex.functions.Consumer {
    private final Sku sku;

    public static io.reactivex.functions.Consumer of(Sku sku) {
        return new ApplyEffectUtility$$Lambda$69(sku);
    }

    private ApplyEffectUtility$$Lambda$69(Sku sku) {
        this.sku = sku;
    }

    @Override
    public void accept(Object obj) {
        ApplyEffectUtility.logDownloadThenUpdateFailed(this.sku);
    }
}
