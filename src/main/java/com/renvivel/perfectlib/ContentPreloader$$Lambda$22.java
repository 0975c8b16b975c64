/*
 * Adapts ContentPreloader.onSkuError to an RxJava Function over a Throwable and returns its
 * result. Being stateless, one instance is created and reused by lambdaFactory$.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class ContentPreloader$$Lambda$22 implements io.reactivex.functions.Function {
    private static final ContentPreloader$$Lambda$22 instance = new ContentPreloader$$Lambda$22();

    public static io.reactivex.functions.Function lambdaFactory$() {
        return instance;
    }

    private ContentPreloader$$Lambda$22() {
    }

    @Override
    public Object apply(Object obj) {
        return ContentPreloader.onSkuError((Throwable) obj);
    }
}
