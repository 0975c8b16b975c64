/*
 * Adapts ContentPreloader.onSkuSetError to an RxJava Function that takes a Throwable and returns
 * whatever that method yields. One stateless instance is shared.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class ContentPreloader$$Lambda$25 implements io.reactivex.functions.Function {
    private static final ContentPreloader$$Lambda$25 instance = new ContentPreloader$$Lambda$25();

    public static io.reactivex.functions.Function lambdaFactory$() {
        return instance;
    }

    private ContentPreloader$$Lambda$25() {
    }

    @Override
    public Object apply(Object obj) {
        return ContentPreloader.onSkuSetError((Throwable) obj);
    }
}
