/*
 * Binds ContentPreloader.prepareLook to one preloader as an RxJava Function. Each element is cast
 * to MakeupItemMetadata and passed with that preloader, and the method's return value becomes the
 * mapped result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupItemMetadata;

final /* synthetic */ class ContentPreloader$$Lambda$30 implements io.reactivex.functions.Function {
    private final ContentPreloader arg$1;

    private ContentPreloader$$Lambda$30(ContentPreloader contentPreloader) {
        this.arg$1 = contentPreloader;
    }

    public static io.reactivex.functions.Function lambdaFactory$(ContentPreloader contentPreloader) {
        return new ContentPreloader$$Lambda$30(contentPreloader);
    }

    @Override
    public Object apply(Object obj) {
        return ContentPreloader.prepareLook(this.arg$1, (MakeupItemMetadata) obj);
    }
}
