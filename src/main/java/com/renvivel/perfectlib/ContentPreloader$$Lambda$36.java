/*
 * Binds ContentPreloader.preloadMappingFile to one preloader as an RxJava Function. Each element
 * is cast to String and passed with that preloader, and whatever the method returns is the mapped
 * result.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class ContentPreloader$$Lambda$36 implements io.reactivex.functions.Function {
    private final ContentPreloader arg$1;

    private ContentPreloader$$Lambda$36(ContentPreloader contentPreloader) {
        this.arg$1 = contentPreloader;
    }

    public static io.reactivex.functions.Function lambdaFactory$(ContentPreloader contentPreloader) {
        return new ContentPreloader$$Lambda$36(contentPreloader);
    }

    @Override
    public Object apply(Object obj) {
        return ContentPreloader.preloadMappingFile(this.arg$1, (String) obj);
    }
}
