/*
 * Wraps ContentPreloader.logLookDone as an RxJava Action. With no captured state, lambdaFactory$
 * returns the same instance on every call.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class ContentPreloader$$Lambda$33 implements io.reactivex.functions.Action {
    private static final ContentPreloader$$Lambda$33 instance = new ContentPreloader$$Lambda$33();

    public static io.reactivex.functions.Action lambdaFactory$() {
        return instance;
    }

    private ContentPreloader$$Lambda$33() {
    }

    @Override
    public void run() {
        ContentPreloader.logLookDone();
    }
}
