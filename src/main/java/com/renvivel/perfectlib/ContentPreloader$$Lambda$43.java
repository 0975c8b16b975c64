/*
 * Binds ContentPreloader.onLookFailure to a preloader and one MakeupItemMetadata as an RxJava
 * Function. Each incoming error is cast to Throwable and passed last, after the preloader and the
 * metadata, and the method's result is returned.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupItemMetadata;

final /* synthetic */ class ContentPreloader$$Lambda$43 implements io.reactivex.functions.Function {
    private final ContentPreloader arg$1;
    /**
     * Kept alongside the preloader so the handler receives the same item for every error this
     * instance sees.
     */
    private final MakeupItemMetadata arg$2;

    private ContentPreloader$$Lambda$43(ContentPreloader contentPreloader, MakeupItemMetadata makeupItemMetadata) {
        this.arg$1 = contentPreloader;
        this.arg$2 = makeupItemMetadata;
    }

    public static io.reactivex.functions.Function lambdaFactory$(ContentPreloader contentPreloader, MakeupItemMetadata makeupItemMetadata) {
        return new ContentPreloader$$Lambda$43(contentPreloader, makeupItemMetadata);
    }

    @Override
    public Object apply(Object obj) {
        return ContentPreloader.onLookFailure(this.arg$1, this.arg$2, (Throwable) obj);
    }
}
