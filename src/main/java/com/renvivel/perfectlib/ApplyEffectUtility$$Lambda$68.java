/*
 * Consumer bound to one Sku. Whatever object arrives is ignored, and each accept calls
 * ApplyEffectUtility.logDownloadThenUpdateDone with the Sku captured in of().
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.sku.Sku;

final /* synthetic */ class ApplyEffectUtility$$Lambda$68 implements io.reactivex.functions.Consumer {
    private final Sku sku;

    public static io.reactivex.functions.Consumer of(Sku sku) {
        return new ApplyEffectUtility$$Lambda$68(sku);
    }

    private ApplyEffectUtility$$Lambda$68(Sku sku) {
        this.sku = sku;
    }

    @Override
    public void accept(Object obj) {
        ApplyEffectUtility.logDownloadThenUpdateDone(this.sku);
    }
}
