/*
 * Wraps ContentPreloader.logSkuSetDone as an RxJava Action. It captures nothing, so lambdaFactory$
 * hands out one shared instance.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class ContentPreloader$$Lambda$26 implements io.reactivex.functions.Action {
    private static final ContentPreloader$$Lambda$26 instance = new ContentPreloader$$Lambda$26();

    public static io.reactivex.functions.Action lambdaFactory$() {
        return instance;
    }

    private ContentPreloader$$Lambda$26() {
    }

    @Override
    public void run() {
        ContentPreloader.logSkuSetDone();
    }
}
