/*
 * Passes each received Long to ContentPreloader.logPreloadTotalTime as an RxJava Consumer. It is
 * stateless and shared as one instance; a value that is not a Long fails the cast.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class ContentPreloader$$Lambda$3 implements io.reactivex.functions.Consumer {
    private static final ContentPreloader$$Lambda$3 instance = new ContentPreloader$$Lambda$3();

    public static io.reactivex.functions.Consumer lambdaFactory$() {
        return instance;
    }

    private ContentPreloader$$Lambda$3() {
    }

    @Override
    public void accept(Object obj) {
        ContentPreloader.logPreloadTotalTime((Long) obj);
    }
}
