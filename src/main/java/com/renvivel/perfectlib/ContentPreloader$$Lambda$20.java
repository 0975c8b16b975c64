/*
 * Binds ContentPreloader.preloadNewSku to one preloader as an RxJava Function. Each element is
 * cast to SkuEntity and passed together with that preloader, and the method's result is returned
 * as the mapped value.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.sku.SkuEntity;

final /* synthetic */ class ContentPreloader$$Lambda$20 implements io.reactivex.functions.Function {
    private final ContentPreloader arg$1;

    private ContentPreloader$$Lambda$20(ContentPreloader contentPreloader) {
        this.arg$1 = contentPreloader;
    }

    public static io.reactivex.functions.Function lambdaFactory$(ContentPreloader contentPreloader) {
        return new ContentPreloader$$Lambda$20(contentPreloader);
    }

    @Override
    public Object apply(Object obj) {
        return ContentPreloader.preloadNewSku(this.arg$1, (SkuEntity) obj);
    }
}
