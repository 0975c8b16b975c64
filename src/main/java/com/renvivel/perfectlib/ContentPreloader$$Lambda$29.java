/*
 * Binds ContentPreloader.preloadLooks to one preloader as an RxJava Function. The incoming value
 * is cast to a raw Map and passed with that preloader, and the method's result is returned.
 */
package com.renvivel.perfectlib;

import java.util.Map;

final /* synthetic */ class ContentPreloader$$Lambda$29 implements io.reactivex.functions.Function {
    private final ContentPreloader arg$1;

    private ContentPreloader$$Lambda$29(ContentPreloader contentPreloader) {
        this.arg$1 = contentPreloader;
    }

    public static io.reactivex.functions.Function lambdaFactory$(ContentPreloader contentPreloader) {
        return new ContentPreloader$$Lambda$29(contentPreloader);
    }

    @Override
    public Object apply(Object obj) {
        return ContentPreloader.preloadLooks(this.arg$1, (Map) obj);
    }
}
