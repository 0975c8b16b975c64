/*
 * RxJava error-mapping function bound to one preloader and one SKU entity, both fixed when create
 * runs. The Throwable it receives is passed with both to ContentPreloader.onSkuFailure, and
 * whatever that method returns becomes the result of apply.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.sku.SkuEntity;

import io.reactivex.functions.Function;

final class ContentPreloader$$Lambda$51 implements Function {
    private final ContentPreloader preloader;
    private final SkuEntity skuEntity;

    public static Function create(ContentPreloader preloader2, SkuEntity skuEntity2) {
        return new ContentPreloader$$Lambda$51(preloader2, skuEntity2);
    }

    private ContentPreloader$$Lambda$51(ContentPreloader preloader2, SkuEntity skuEntity2) {
        this.preloader = preloader2;
        this.skuEntity = skuEntity2;
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object th) {
        return ContentPreloader.onSkuFailure(this.preloader, this.skuEntity, (Throwable) th);
    }
}
