/*
 * Adapts ContentPreloader.onIdSystemError to an RxJava Function. The error passed in is cast to
 * Throwable, and whatever that method returns is handed back.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class ContentPreloader$$Lambda$10 implements io.reactivex.functions.Function {
    private static final ContentPreloader$$Lambda$10 instance = new ContentPreloader$$Lambda$10();

    public static io.reactivex.functions.Function lambdaFactory$() {
        return instance;
    }

    private ContentPreloader$$Lambda$10() {
    }

    @Override
    public Object apply(Object obj) {
        return ContentPreloader.onIdSystemError((Throwable) obj);
    }
}
