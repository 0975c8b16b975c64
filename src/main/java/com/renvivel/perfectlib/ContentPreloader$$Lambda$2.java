/*
 * Binds ContentPreloader.buildPreloadPipeline to one preloader as an RxJava Function. The incoming
 * element is ignored, so any value that arrives only triggers building the result from the
 * captured preloader.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class ContentPreloader$$Lambda$2 implements io.reactivex.functions.Function {
    private final ContentPreloader arg$1;

    private ContentPreloader$$Lambda$2(ContentPreloader contentPreloader) {
        this.arg$1 = contentPreloader;
    }

    public static io.reactivex.functions.Function lambdaFactory$(ContentPreloader contentPreloader) {
        return new ContentPreloader$$Lambda$2(contentPreloader);
    }

    @Override
    public Object apply(Object obj) {
        return ContentPreloader.buildPreloadPipeline(this.arg$1);
    }
}
