/*
 * Adapts ContentPreloader.onLookError to an RxJava Function that takes a Throwable and returns
 * that method's result. It is stateless, so a single instance is reused.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class ContentPreloader$$Lambda$32 implements io.reactivex.functions.Function {
    private static final ContentPreloader$$Lambda$32 instance = new ContentPreloader$$Lambda$32();

    public static io.reactivex.functions.Function lambdaFactory$() {
        return instance;
    }

    private ContentPreloader$$Lambda$32() {
    }

    @Override
    public Object apply(Object obj) {
        return ContentPreloader.onLookError((Throwable) obj);
    }
}
