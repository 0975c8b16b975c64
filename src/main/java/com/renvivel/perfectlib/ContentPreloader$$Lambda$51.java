package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.sku.SkuEntity;

import Functions2.Function5;

/**
 * Binds the preloader and SKU entity at creation so onSkuFailure receives both together with the
 * Throwable.
 */
final class ContentPreloader$$Lambda$51 implements Function5 {
    private final ContentPreloader preloader;
    private final SkuEntity skuEntity;

    public static Function5 create(ContentPreloader preloader2, SkuEntity skuEntity2) {
        return new ContentPreloader$$Lambda$51(preloader2, skuEntity2);
    }

    private ContentPreloader$$Lambda$51(ContentPreloader preloader2, SkuEntity skuEntity2) {
        this.preloader = preloader2;
        this.skuEntity = skuEntity2;
    }

    /**
     * The input must be a Throwable, or the cast throws.
     */
    @Override // Functions2.Function5
    public Object apply(Object th) {
        return ContentPreloader.onSkuFailure(this.preloader, this.skuEntity, (Throwable) th);
    }
}
